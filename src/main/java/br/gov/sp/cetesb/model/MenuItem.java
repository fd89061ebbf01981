package br.gov.sp.cetesb.model;

/**
 * An entry of the grid menu (MenuAdapter): its image resource id and its title.
 */
public class MenuItem {

    /**
     * An int resource id; 0 is never a valid resource id in Android.
     */
    private int image;
    private String title;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
