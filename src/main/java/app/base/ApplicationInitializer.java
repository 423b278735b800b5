/*
 * Declares one callback that hands the SugarApplication instance to an implementer for setup work.
 */
package app.base;

import com.app.sugarcosmetics.SugarApplication;

public interface ApplicationInitializer
{
    void initialize(SugarApplication application);
}
