/*
 * Lists home-menu entries, each with an icon, title and subtitle taken from a MenuHome item. Only
 * the first row also shows a lock icon. It is closed when that entry's isLogin is true and open
 * otherwise. Views are recycled through a ViewHolder tag.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.MenuHome;

import java.util.List;

public class MenuHomeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<MenuHome> listMenu;

    public MenuHomeAdapter(Context context, List<MenuHome> listMenuHome) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        listMenu = listMenuHome;

    }

    @Override
    public int getCount() {
        return listMenu.size();
    }

    @Override
    public Object getItem(int i) {
        return listMenu.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Set in both branches below, from the new view or from the recycled view's tag.
        ViewHolder viewHolder = null;

        if (view == null) {

            view = layoutInflater.inflate(R.layout.menu_home, null);
            viewHolder = new ViewHolder();

            
            viewHolder.imgIcone = (ImageView) view.findViewById(R.id.imgIcone);
            viewHolder.titulo = (TextView) view.findViewById(R.id.txtTitulo);
            viewHolder.subTitulo = (TextView) view.findViewById(R.id.txtSubtitulo);
            viewHolder.login = (ImageView) view.findViewById(R.id.imgLogin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon is copied from the drawable held by the item's own image view, not loaded from
        // a resource id.
        viewHolder.imgIcone.setImageDrawable(listMenu.get(i).getImgIcone().getDrawable());
        viewHolder.titulo.setText(listMenu.get(i).getTitulo());
        viewHolder.subTitulo.setText(listMenu.get(i).getSubtitulo());

        // Only row 0 gets the lock. Every other row hides it with GONE, so a recycled first-row
        // view never carries the lock into another row.
        if (i == 0) {
            if (listMenu.get(i).isLogin()) {
                viewHolder.login.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_closed));
            } else {
                viewHolder.login.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_open));
            }
            viewHolder.login.setVisibility(View.VISIBLE);
        } else viewHolder.login.setVisibility(View.GONE);
        return view;
    }

    /**
     * Caches the two images and two texts of one menu row.
     */
    static class ViewHolder {

        ImageView imgIcone;
        TextView titulo;
        TextView subTitulo;
        ImageView login;
    }
     
}
