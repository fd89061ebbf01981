/*
 * Lists beaches by name with a flag image for their water quality. A quality value of 1 shows the
 * first flag drawable and any other value shows the second. Ion loads each drawable through an
 * android.resource URI with GIF animation enabled. Row views are recycled through a ViewHolder
 * tag.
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
import br.gov.sp.cetesb.model.Praias;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import java.util.List;

public class PraiasAdapter  extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<Praias> listPraias;
	


	public PraiasAdapter(Context context, List<Praias> listPraias) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.listPraias = listPraias;
	}

	@Override
	public int getCount() {
		return this.listPraias.size();
	}

	@Override
	public Object getItem(int i) {
		return this.listPraias.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Each row's id is its position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		
		if (view == null){

			// Inflated against the parent with attachToRoot false, so the layout parameters from
			// the XML apply.
			view = this.layoutInflater.inflate(R.layout.list_row_praias, viewGroup, false);
			viewHolder = new ViewHolder();

            viewHolder.imgIcone = (ImageView) view.findViewById(R.id.img_bandeira);
            viewHolder.titulo = (TextView) view.findViewById(R.id.tv_praia);

            view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// A null or empty name sets empty text, so a recycled view never keeps another beach's
		// name.
		if(this.listPraias.get(i).getNome() != null && !this.listPraias.get(i).getNome().isEmpty()) {
            viewHolder.titulo.setText(this.listPraias.get(i).getNome());
        }else {
            viewHolder.titulo.setText("");
        }

		// Only a quality of exactly 1 selects the first flag. For example, 0 and 2 both show the
		// second flag.
		if(this.listPraias.get(i).getQualidade() == 1) {
            // The URI is built from the package name and the drawable's resource id, and the image
            // is bound to this row's ImageView.
            Ion.with(viewHolder.imgIcone)
                    .animateGif (AnimateGifMode.ANIMATE)
                    .load("android.resource://" + context.getPackageName() + "/" + R.drawable.bandeira_propria)
                    .withBitmapInfo();
        }else {
            Ion.with (viewHolder.imgIcone)
                    .animateGif (AnimateGifMode.ANIMATE)
                    .load ("android.resource://" + context.getPackageName() + "/" + R.drawable.bandeira_impropria)
                    .withBitmapInfo();
		}

		return view;
	}

    static class ViewHolder {
        ImageView imgIcone;
        TextView titulo;
    }
}
