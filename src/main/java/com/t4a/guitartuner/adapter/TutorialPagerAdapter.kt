/*
 * Pages a ViewPager through one tutorial screen per TutorialPagerEnum constant, in declaration
 * order. instantiateItem inflates a page, decodes its image downsampled toward the screen size and
 * sets its title in the language stored in Preferences. It then adds the page's root view to the
 * container and returns that same view as the page key, which isViewFromObject and destroyItem
 * rely on.
 */
package com.t4a.guitartuner.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.t4a.guitartuner.databinding.TutorialPageBinding
import com.t4a.guitartuner.utils.Preferences
import com.t4a.guitartuner.utils.calculateInSampleSize
import com.t4a.guitartuner.utils.getLocaleStringResource
import com.t4a.guitartuner.utils.getScreenHeight
import com.t4a.guitartuner.utils.getScreenWidth

class TutorialPagerAdapter(val context: Context) : PagerAdapter() {
    override fun getCount(): Int {
        return TutorialPagerEnum.values().size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, pos: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = TutorialPageBinding.inflate(LayoutInflater.from(context), container, false)
        val tutorialPageTextView = binding.tutorialPageTextView
        val tutorialPageImage = binding.tutorialPageImage

        val titleResId = TutorialPagerEnum.values()[position].titleResId
        val imageId = TutorialPagerEnum.values()[position].imageId

        // scale the image to fit the viewport
        val options = BitmapFactory.Options()
        // This first decode only fills options with the image's dimensions and allocates no
        // bitmap, so inSampleSize can be chosen before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, imageId, options)
        options.inSampleSize = calculateInSampleSize(options, getScreenWidth(context), getScreenHeight(context))
        // This must be reset before the second decode; otherwise that decode would again return no
        // bitmap.
        options.inJustDecodeBounds = false
        tutorialPageImage.setImageBitmap(BitmapFactory.decodeResource(context.resources, imageId, options))

        tutorialPageTextView.text = getLocaleStringResource(context, titleResId, Preferences.getInstance(context).language)

        container.addView(binding.root)
        return binding.root
    }
}
