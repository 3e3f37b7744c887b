/*
 * Pages an intro carousel in a ViewPager, building each page in code from a fixed image list and
 * two text arrays passed in. Pages are created on demand in instantiateItem, added to the
 * container and returned as their own key. isViewFromObject then matches that key by identity, and
 * destroyItem removes it.
 */
package util.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.vpbank.vpbanksmartotp.R;

public class IntroAdapter extends PagerAdapter {

    /**
     * Indexed by page position. getCount follows titles, so titles may have at most these four
     * entries, or instantiateItem throws when it reads the image.
     */
    public final int[] images = new int[]{
            R.drawable.ic_intro_1,
            R.drawable.ic_intro_2,
            R.drawable.ic_intro_3,
            R.drawable.ic_intro_4,
    };

    public String[] titles, descriptions;

    public IntroAdapter(String[] titles, String[] descriptions) {
        this.titles = titles;
        this.descriptions = descriptions;
    }

    /**
     * One page per title, as the dot indicator has.
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check is
        // the match.
        return view == object;
    }

    /**
     * Builds the page in code: the image above its title and description, centred.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(images[position]);
        page.addView(image);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes scaled pixels, so this is 20sp.
        title.setTextSize(20);
        title.setText(titles[position]);
        page.addView(title);
        TextView description = new TextView(context);
        description.setGravity(Gravity.CENTER);
        description.setText(descriptions[position]);
        page.addView(description);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
