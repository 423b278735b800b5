// Part of the stand-in for the data-binding validation library (see
// br.com.ilhasoft.support.validation.Validator): the binding adapter that says where a field's
// errors show. With errorOnLayout they go on the field's TextInputLayout.
package validation;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

public final class ErrorHintHelper {
    private ErrorHintHelper() {
    }

    public static void setupErrorHint(TextView field, String hint, String helper, boolean errorOnLayout) {
        Validator.showErrorOnLayout(field, errorOnLayout);
    }
}
