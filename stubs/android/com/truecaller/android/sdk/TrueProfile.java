// Stand-in for the Truecaller sign-in SDK (not served): a verified profile, as the app reads it.
package com.truecaller.android.sdk;

import java.util.Locale;

public class TrueProfile {
    public String avatarUrl;
    public String countryCode;
    public String email;
    public String firstName;
    public String gender;
    public boolean isAmbassador;
    public boolean isSimChanged;
    public boolean isTrueName;
    public String lastName;
    public String payload;
    public String phoneNumber;
    public String requestNonce;
    public String signature;
    public String signatureAlgorithm;
    public Locale userLocale = Locale.getDefault();
    public long verificationTimestamp;
}
