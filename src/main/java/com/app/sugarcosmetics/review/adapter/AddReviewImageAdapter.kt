/*
 * Binds the photos chosen for a new review, decoding each Base64 string into a bitmap, while an
 * empty entry becomes the add-photo tile instead. One click listener serves the add tile and every
 * delete button. It tells them apart by view id and reads the photo string from the delete view's
 * tag.
 */
package com.app.sugarcosmetics.review.adapter

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * The photos of a new review, as Base64 strings; the entry "" is the add-photo tile (id camera). Each photo's delete
 * view (id deleteview) carries its string under R.string.tag_selected_image; both go to the screen's click listener.
 */
class AddReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val images: ArrayList<String>
) : RecyclerView.Adapter<AddReviewImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getImages(): ArrayList<String> = images

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_add_review_image, parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        val addTile = holder.itemView.findViewById<View>(R.id.camera)
        val photo = holder.itemView.findViewById<ImageView>(R.id.image_view_review_photo)
        val delete = holder.itemView.findViewById<View>(R.id.deleteview)
        // Every view is set on each bind, because a recycled holder may last have shown the other
        // kind of entry.
        val isAddTile = image.isEmpty()
        addTile.visibility = if (isAddTile) View.VISIBLE else View.GONE
        photo.visibility = if (isAddTile) View.GONE else View.VISIBLE
        delete.visibility = photo.visibility
        addTile.setOnClickListener(clickListener)
        if (!isAddTile) {
            // Decoding runs again on every bind, on the main thread.
            val bytes = Base64.decode(image, Base64.DEFAULT)
            photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            // The tag holds the same string that is in images, so the listener can match it
            // against the list.
            delete.setTag(R.string.tag_selected_image, image)
            delete.setOnClickListener(clickListener)
        }
    }
}
