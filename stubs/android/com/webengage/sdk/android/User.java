// Stand-in for WebEngage's user profile (see WebEngage): there is no profile server to send to.
package com.webengage.sdk.android;

public final class User {

    User() {
    }

    public void login(String userId) {
    }

    public void logout() {
    }

    public void setFirstName(String firstName) {
    }

    public void setLastName(String lastName) {
    }

    public void setEmail(String email) {
    }

    public void setPhoneNumber(String phoneNumber) {
    }

    public void setAttribute(String key, String value) {
    }
}
