/*
 * Builds a full-size ImageView and has Glide load into it the url of the Photo passed as the
 * argument.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import model.Photo

// One page of the photo viewer: the "photo" argument.
class PhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ImageView(requireContext())
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // requireArguments throws when the fragment has no arguments, and !! throws when "photo"
        // is absent.
        Glide.with(this).load(requireArguments().getParcelable<Photo>("photo")!!.url).into(imageView)
        return imageView
    }
}
