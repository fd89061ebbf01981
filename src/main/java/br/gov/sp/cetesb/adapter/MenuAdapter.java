/*
 * Supplies a grid menu where each cell shows an image and a title from a MenuItem. The grid's
 * owner sets the cell height with setItemHeight, which rebuilds the layout parameters shared by
 * every image and redraws the grid. The column count is only stored, for the caller to read back.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.MenuItem;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private List<MenuItem> listMenuItens;
    private LayoutInflater mInflater;
    private RelativeLayout.LayoutParams mImageViewLayoutParams;
    /**
     * Zero until setItemHeight is called; until then images fill their cell in both directions.
     */
    private int mItemHeight = 0;
    private int mNumColumns = 0;

    public MenuAdapter(Context c, List<MenuItem> menuItens) {
        listMenuItens = menuItens;

        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The initial parameters match the parent in width and height.
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getCount() {
        return listMenuItens.size();
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * Returns early when the height is unchanged, which avoids a new parameters object and a full
     * grid redraw.
     */
    public void setItemHeight(int height) {
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        // One parameters object is shared by all images, so a single height change resizes every
        // cell on the next bind.
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        notifyDataSetChanged();
    }

    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the MenuItem.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Views are recycled but not tagged, so both children are found again on every bind.
            view = mInflater.inflate(R.layout.menu_row_grid, null);
        }

        ImageView picture = (ImageView) view.findViewById(R.id.item_imagem);
        TextView name = (TextView) view.findViewById(R.id.item_text);
        picture.setLayoutParams(mImageViewLayoutParams);
        // Check the height matches our calculated column width
        if (picture.getLayoutParams().height != mItemHeight) {

            picture.setLayoutParams(mImageViewLayoutParams);
        }
        // The item gives a drawable resource id for the image and a title for the text.
        picture.setImageResource(listMenuItens.get(i).getImage());
        name.setText(listMenuItens.get(i).getTitle());

        return view;
    }
}
