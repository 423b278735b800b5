/*
 * Binds a list of CustomerDetails rows into a RecyclerView, each showing an optional icon and
 * title from one inflated layout. The row view is tagged with the icon and title, and the account
 * fragment receives every row click, so it can read those tags to tell which row was tapped. A
 * null entry gets no binding, no tags and no click listener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.CustomerDetails;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;

import java.util.ArrayList;

import holders.CustomerDetailsHolder;

import styling.ButtonStyler;

public final class CustomerDetailsAdapter extends RecyclerView.Adapter<CustomerDetailsHolder> {
    /**
     * Click target for every bound row, so the fragment must implement View.OnClickListener.
     */
    public final MyAccountFragment accountFragment;
    public final ArrayList<CustomerDetails> customerDetails;

    public CustomerDetailsAdapter(MyAccountFragment myAccountFragment, ArrayList<CustomerDetails> customerDetails) {
        this.accountFragment = myAccountFragment;
        this.customerDetails = customerDetails;
    }

    @Override
    public int getItemCount() {
        return this.customerDetails.size();
    }

    @Override
    public void onBindViewHolder(CustomerDetailsHolder customerDetailsHolder, int i) {
        CustomerDetails details = this.customerDetails.get(i);
        if (details != null) {
            Integer ic_image = details.getIc_image();
            if (ic_image != null) {
                ImageView imageView = (ImageView) customerDetailsHolder.itemView.findViewById(R.id.image_view_customer_detail);
                ButtonStyler.setImage(imageView, ic_image);
            }
            // The icon tag is written even when it is null, so it replaces a value left on a
            // recycled view. The title tag below is written only when the title is non-null.
            customerDetailsHolder.itemView.setTag(R.string.tag_detail_image, ic_image);
            String title = details.getDetail_title();
            if (title != null) {
                ((TextView) customerDetailsHolder.itemView.findViewById(R.id.textview_customer_deatil)).setText(title);
                customerDetailsHolder.itemView.setTag(R.string.tag_detail_title, title);
            }
            // The same fragment instance handles all rows; it tells them apart only through the
            // tags set above.
            customerDetailsHolder.itemView.setOnClickListener(this.accountFragment);
        }
    }

    @Override
    public CustomerDetailsHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_detail_section_two, parent, false);
        return new CustomerDetailsHolder(view);
    }
}
