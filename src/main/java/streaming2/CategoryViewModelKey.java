package streaming2;

import tx.b_2;

import ty.a_2;

public abstract class CategoryViewModelKey implements a_2 {

    /**
     * Built from the name string, so renaming the class leaves it unchanged.
     */
    public static String key() {
        return b_2.c(CategoryViewModelName.className());
    }

}
