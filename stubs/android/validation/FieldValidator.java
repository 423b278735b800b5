// Part of the stand-in for the data-binding validation library (see
// br.com.ilhasoft.support.validation.Validator): the binding adapters for required fields and
// text lengths. With autoDismiss the error goes away as soon as the user edits the field.
package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

/**
 * Each adapter wraps its check in a Validator.Rule with the given message; with autoDismiss, a
 * TextWatcher also clears the field's shown error after every edit, valid or not.
 */
public final class FieldValidator {
    private FieldValidator() {
    }

    public static void validateEmpty(TextView field, boolean required, final String message, boolean autoDismiss) {
        if (!required) return;
        add(field, message, autoDismiss, text -> !text.trim().isEmpty());
    }

    public static void validateMinLength(TextView field, final int min, String message, boolean autoDismiss) {
        add(field, message, autoDismiss, text -> text.length() >= min);
    }

    public static void validateMaxLength(TextView field, final int max, String message, boolean autoDismiss) {
        add(field, message, autoDismiss, text -> text.length() <= max);
    }

    interface Check {
        boolean isValid(String text);
    }

    static void add(final TextView field, final String message, boolean autoDismiss, final Check check) {
        Validator.addRule(field, new Validator.Rule() {
            @Override
            public boolean isValid(String text) {
                return check.isValid(text);
            }

            @Override
            public String message() {
                return message;
            }
        });
        if (autoDismiss) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Validator.showError(field, null);
                }
            });
        }
    }
}
