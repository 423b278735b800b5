package com.velsalin.fireworklibrary.baya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsalin.fireworklibrary.data.Product;
import com.velsalin.fireworklibrary.livestream.api.model.ProductDto;
import com.velsalin.fireworklibrary.livestream.api.model.ProductUnitDto;
import com.velsalin.fireworklibrary.livestream.api.model.UnitOptionDto;
import com.velsalin.fireworklibrary.utils.ProductImageMapper;
import com.velsalin.fireworklibrary.utils.ProductMapper;
import com.velsalin.fireworklibrary.utils.ProductUnitMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The product sheet opens a video's only product on its first unit, and picking an option value
 * moves to the unit that has it, or stays when no unit has that combination (shown as out of stock).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentViewModelTest {

    private static ProductUnitDto unit(String id, String shade, String size) {
        return new ProductUnitDto(id, id, shade + " " + size, 499.0, "INR", null,
                Arrays.asList(new UnitOptionDto("Shade", shade), new UnitOptionDto("Size", size)), null, null);
    }

    @Test
    public void picksTheUnitOfTheChosenOptionValues() {
        ProductDto dto = new ProductDto("p1", "sku1", "Matte lipstick", "", Arrays.asList("Shade", "Size"),
                Arrays.asList(unit("u1", "Red", "S"), unit("u2", "Red", "M"), unit("u3", "Nude", "S")),
                Collections.emptyList(), null);
        Product product = new ProductMapper(new ProductImageMapper(), new ProductUnitMapper()).toProduct(dto);
        LinkedHashMap<String, Product> products = new LinkedHashMap<>();
        products.put(product.getId(), product);

        ProductListFragmentViewModel viewModel = new ProductListFragmentViewModel(RuntimeEnvironment.getApplication());
        viewModel.setProducts(products, null);
        assertEquals(Screen.PRODUCT_OPTIONS, viewModel.getNextScreen().getValue());
        assertEquals("u1", viewModel.getSelectedProductUnitValue().getId());

        viewModel.selectVariant("Size", "M");
        assertEquals("u2", viewModel.getSelectedProductUnitValue().getId());

        // Nude comes only in S: from Red M the unit stays, and the shade list marks Nude unavailable.
        viewModel.selectVariant("Shade", "Nude");
        assertEquals("u2", viewModel.getSelectedProductUnitValue().getId());
        viewModel.showInventoryOptions(0);
        assertEquals(Screen.PRODUCT_OPTION_LIST, viewModel.getNextScreen().getValue());
        assertTrue(viewModel.isVariantAvailable("Red"));
        assertFalse(viewModel.isVariantAvailable("Nude"));
    }
}
