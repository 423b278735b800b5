/*
 * Shows the promotion bottom sheet by inflating its data-binding layout, with a view model that is
 * obtained lazily and scoped to this fragment. The binding exists only between onCreateView and
 * onDestroyView, so code that touches it at other times sees null.
 */
package com.app.sugarcosmetics.promotion

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.BottomSheetPromotionBinding
import app.promotion.PromotionViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Invoice

class PromotionFragment : Fragment() {

    private val viewModel: PromotionViewModel by lazy {
        ViewModelProvider(
            this
        ).get(PromotionViewModel::class.java)
    }

    var binding : BottomSheetPromotionBinding? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves attaching to the fragment manager, which adds
        // the returned root to the container.
        binding = BottomSheetPromotionBinding.inflate(layoutInflater, container, false).apply {
            // specify the lifecycle owner to start data binding.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            it.getParcelableArrayList<Parcelable>(Constants.Bundle.productDataList)
            it.getParcelable<Invoice>(Constants.Bundle.INVOICE)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be garbage collected while the
        // fragment itself stays alive, for example on the back stack.
        binding = null
    }
}
