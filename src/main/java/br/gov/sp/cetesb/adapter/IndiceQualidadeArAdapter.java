/*
 * Lists the air-quality index for each pollutant of one station. Each row shows a pollutant name
 * and its current index inside a colored circle. The circle's fill and text colors depend on the
 * index value. Tapping the circle opens the legend dialog. Tapping the name starts
 * GraficoArActivity for that pollutant and the station id given at construction.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.GraficoArActivity;
import br.gov.sp.cetesb.model.QualidadeAr.Indice.IndiceQualidadeAr;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CircularTextView;
import br.gov.sp.cetesb.util.Utils;

import java.util.List;

public class IndiceQualidadeArAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<IndiceQualidadeAr> listIndiceQualidadeAr;

    /**
     * Station id passed unchanged to the chart screen in every row's click intent.
     */
    private int idEstacao;

    public IndiceQualidadeArAdapter(Context context, List<IndiceQualidadeAr> listQualidadeAr, int id) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        listIndiceQualidadeAr = listQualidadeAr;
        idEstacao = id;

    }

    @Override
    public int getCount() {
        return listIndiceQualidadeAr.size();
    }

    @Override
    public Object getItem(int i) {
        return listIndiceQualidadeAr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (view == null) {

            // Rows are inflated only when no recycled view is given; the holder tag stores the two
            // views.
            view = layoutInflater.inflate(R.layout.faixa_resultado_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtPoluente = (TextView) view.findViewById(R.id.txtPoluente);
            viewHolder.txtIndice = (CircularTextView) view.findViewById(R.id.txtIndice);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtPoluente.setText(listIndiceQualidadeAr.get(i).getDescricao());
        // The index is an int and is converted to text for display.
        viewHolder.txtIndice.setText(String.valueOf(listIndiceQualidadeAr.get(i).getIndiceAtual()));
        // Black text for these indices, else the layout's white, so a recycled row keeps neither.
        if (Utils.isTextoPreto(listIndiceQualidadeAr.get(i).getIndiceAtual()))
            viewHolder.txtIndice.setTextColor(view.getResources().getColor(R.color.black));
        else
            viewHolder.txtIndice.setTextColor(view.getResources().getColor(R.color.white));
        // The color comes from Utils for this index and gets a leading "#" before being passed to
        // the circle's setSolidColor.
        String cor = Utils.getCorIndice(context, listIndiceQualidadeAr.get(i).getIndiceAtual());
        viewHolder.txtIndice.setSolidColor("#" + cor);
        // The adapter itself is the listener. onClick below tells the circle apart from other
        // views by its id.
        viewHolder.txtIndice.setOnClickListener(this);

        // A new listener is set on every bind, so a recycled view always opens the chart for the
        // row it now shows, not the row it first showed.
        viewHolder.txtPoluente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(context, GraficoArActivity.class);
                // The code extra is the pollutant description shown in the row, read back from the
                // TextView.
                intent.putExtra("PARAM_COD", viewHolder.txtPoluente.getText().toString());
                intent.putExtra("PARAM_ID_POLUENTE", listIndiceQualidadeAr.get(i).getPoluenteId());
                intent.putExtra("PARAM_ID_ESTACAO", idEstacao);

                context.startActivity(intent);
            }
        });

        return view;
    }

    static class ViewHolder {

        TextView txtPoluente;
        CircularTextView txtIndice;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the index circle open the legend; other views routed here are ignored.
        if (v.getId() == R.id.txtIndice) {
            Alert.mostrarDialogLegenda(context);
        }
    }
}
