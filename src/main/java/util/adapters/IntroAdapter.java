package util.adapters;

import com.vpbank.vpbanksmartotp.R;

import util.n1.a;

/**
 * Four fixed intro images; the title and description arrays are kept as passed, without copying.
 */
public class IntroAdapter extends a {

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

}
