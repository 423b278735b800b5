// Part of the stand-in for the data-binding validation library (see
// br.com.ilhasoft.support.validation.Validator): the binding adapter for a pattern the whole text
// must match.
package validation;

import android.widget.TextView;

public final class PatternValidationAdapter {
    private PatternValidationAdapter() {
    }

    public static void bindRegex(TextView field, final String regex, String message, boolean autoDismiss) {
        FieldValidator.add(field, message, autoDismiss, text -> text.matches(regex));
    }
}
