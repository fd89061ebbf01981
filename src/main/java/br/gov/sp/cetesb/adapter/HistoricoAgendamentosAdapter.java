/*
 * Fills a list of past appointments, one row per AgendamentoDetalheRes, showing its date, regional
 * office, service and sequence number. Row views are inflated once and recycled. Each view carries
 * a ViewHolder tag, so rebinding a row only sets text and does no view lookups.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.res.AgendamentoDetalheRes;

import java.util.List;

public class HistoricoAgendamentosAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<AgendamentoDetalheRes> listAgendamentos;

    /**
     * The list is kept by reference, so changes made by the caller appear after
     * notifyDataSetChanged.
     */
    public HistoricoAgendamentosAdapter(Context context, List<AgendamentoDetalheRes> listAgendamentos) {
        layoutInflater = LayoutInflater.from(context);
        this.listAgendamentos = listAgendamentos;
    }

    @Override
    public int getCount() {
        return listAgendamentos.size();
    }

    @Override
    public Object getItem(int i) {
        return listAgendamentos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row's id is its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {

            // Inflated with no parent, so the root layout parameters from the XML are not applied
            // here.
            view = layoutInflater.inflate(R.layout.layout_historico_agendamentos_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtData = (TextView) view.findViewById(R.id.txtData);
            viewHolder.txtAgencia = (TextView) view.findViewById(R.id.txtAgencia);
            viewHolder.txtTipoServico = (TextView) view.findViewById(R.id.txtTipo);
            viewHolder.txtSenha = (TextView) view.findViewById(R.id.txtSenha);

            // The tag carries the holder, so later recycled uses of this view can skip
            // findViewById.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Null fields become empty text, which clears values left over when a view is recycled.
        // For example, a row with no date shows "" and not the previous row's date.
        viewHolder.txtData.setText(listAgendamentos.get(i).getData() != null ? listAgendamentos.get(i).getData() :"");
        viewHolder.txtAgencia.setText(listAgendamentos.get(i).getRegionalDesc() != null ? listAgendamentos.get(i).getRegionalDesc() : "");
        viewHolder.txtTipoServico.setText(listAgendamentos.get(i).getServicoDesc() != null ? listAgendamentos.get(i).getServicoDesc() : "");
        viewHolder.txtSenha.setText(listAgendamentos.get(i).getSequencia() != null ? listAgendamentos.get(i).getSequencia() : "");

        return view;
    }

    /**
     * Caches the four TextViews of one row layout.
     */
    static class ViewHolder {

        TextView txtData;
        TextView txtAgencia;
        TextView txtTipoServico;
        TextView txtSenha;
    }
}
