/*
 * Static key() returns AddCommentViewModelName's class-name string after Dagger's non-null check
 * on provided values.
 */
package streaming2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class AddCommentViewModelKey implements Provider<String> {

    public static String key() {
        return Preconditions.checkNotNullFromProvides(AddCommentViewModelName.className());
    }

}
