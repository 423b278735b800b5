package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.bumptech.glide.Glide

/**
 * The photos of a review being edited: type NONE is the add-photo tile (id image_button_add_photo, which the screen opens the camera or gallery for), URL a photo already on the
 * review (remove view imageviewForRemove), BITMAP a new one held as a data URI (remove view imageviewForRemoveBitmap).
 * A remove view carries its image under tag_selected_edit_customer_review(_bitmap) for the screen's click listener.
 */
class EditReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val images: ArrayList<EditCustomerReviewImage>
) : RecyclerView.Adapter<EditReviewImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getImages(): ArrayList<EditCustomerReviewImage> = images

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_edit_review_image, parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        val addTile = holder.itemView.findViewById<View>(R.id.image_button_add_photo)
        val photo = holder.itemView.findViewById<ImageView>(R.id.image_view_review_photo)
        val remove = holder.itemView.findViewById<View>(R.id.imageviewForRemove)
        val removeBitmap = holder.itemView.findViewById<View>(R.id.imageviewForRemoveBitmap)
        val isAddTile = image.type == null || image.type == Constants.ImageType.NONE
        addTile.visibility = if (isAddTile) View.VISIBLE else View.GONE
        photo.visibility = if (isAddTile) View.GONE else View.VISIBLE
        remove.visibility = if (image.type == Constants.ImageType.URL) View.VISIBLE else View.GONE
        removeBitmap.visibility = if (image.type == Constants.ImageType.BITMAP) View.VISIBLE else View.GONE
        addTile.setOnClickListener(clickListener)
        if (!isAddTile) Glide.with(activity).load(image.url).placeholder(R.drawable.ic_placeholder).into(photo)
        remove.setTag(R.string.tag_selected_edit_customer_review, image)
        removeBitmap.setTag(R.string.tag_selected_edit_customer_review_bitmap, image)
        remove.setOnClickListener(clickListener)
        removeBitmap.setOnClickListener(clickListener)
    }
}
