// Stand-in for the data-binding validation library (br.com.ilhasoft.support:validation, not
// served). The layouts' binding adapters (package validation: FieldValidator,
// PatternValidationAdapter, ErrorHintHelper) attach rules to text fields; validate() runs the
// rules of every shown field of the binding's layout and puts each failing rule's message on its
// field (on the field's TextInputLayout where ErrorHintHelper asked for that).
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Validator {

    /** One check of a field's text, with the message shown when it fails. */
    public interface Rule {
        boolean isValid(String text);

        String message();
    }

    private static final Map<TextView, List<Rule>> RULES = new WeakHashMap<>();
    private static final Map<TextView, Boolean> ERROR_ON_LAYOUT = new WeakHashMap<>();

    private final ViewDataBinding binding;

    public Validator(ViewDataBinding binding) {
        this.binding = binding;
    }

    /** Adds a rule to the field; used by the binding adapters. */
    public static void addRule(TextView field, Rule rule) {
        List<Rule> rules = RULES.get(field);
        if (rules == null) {
            rules = new ArrayList<>();
            RULES.put(field, rules);
        }
        rules.add(rule);
    }

    /** Shows the field's errors on its TextInputLayout rather than on the field itself. */
    public static void showErrorOnLayout(TextView field, boolean onLayout) {
        ERROR_ON_LAYOUT.put(field, onLayout);
    }

    /** True when every rule of every shown field passes. */
    public boolean validate() {
        binding.executePendingBindings();
        return validate(binding.getRoot());
    }

    private boolean validate(View view) {
        if (view.getVisibility() != View.VISIBLE) return true;
        boolean valid = true;
        if (view instanceof TextView && RULES.containsKey(view)) valid = check((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) valid &= validate(group.getChildAt(i));
        }
        return valid;
    }

    private static boolean check(TextView field) {
        String text = field.getText() == null ? "" : field.getText().toString();
        String error = null;
        for (Rule rule : RULES.get(field)) {
            if (!rule.isValid(text)) {
                error = rule.message();
                break;
            }
        }
        showError(field, error);
        return error == null;
    }

    /** Puts the message (null clears it) where the field's errors are shown. */
    public static void showError(TextView field, String error) {
        TextInputLayout layout = null;
        if (Boolean.TRUE.equals(ERROR_ON_LAYOUT.get(field))) {
            for (ViewParent p = field.getParent(); p != null && layout == null; p = p.getParent()) {
                if (p instanceof TextInputLayout) layout = (TextInputLayout) p;
            }
        }
        if (layout != null) layout.setError(error);
        else field.setError(error);
    }
}
