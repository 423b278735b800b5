/*
 * Checks that each product-type code, taken from ProductTypeMapper's own accessors, maps to its
 * tag name, and that an unknown code or null maps to null.
 */
package mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ProductTypeMapperTest {

    /** The bag picks its add/update request by these codes, and analytics reads the names. */
    @Test
    public void sugarTypeCodesMapToTheirTagNames() {
        assertEquals("single_product", ProductTypeMapper.mapSugarType(ProductTypeMapper.singleProductType()));
        assertEquals("product_with_swatches", ProductTypeMapper.mapSugarType(ProductTypeMapper.getSwatchesType()));
        assertEquals("product_with_selection", ProductTypeMapper.mapSugarType(ProductTypeMapper.kitProductType()));
        assertEquals("gift_card", ProductTypeMapper.mapSugarType(ProductTypeMapper.giftCard()));
        // A code the mapper does not know gives null rather than a default name.
        assertNull(ProductTypeMapper.mapSugarType(7));
        assertNull(ProductTypeMapper.mapSugarType(null));
    }
}
