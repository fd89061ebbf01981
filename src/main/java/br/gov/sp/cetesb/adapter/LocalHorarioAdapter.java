/*
 * Drives an expandable list where each group is a Local, showing its description, and its children
 * are the Strings of that place's schedule list. Children are read straight from the group's
 * schedule list by index. The count methods treat a null place list or a null schedule list as
 * empty, so an unloaded list shows no rows and does not fail.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.Local;
import br.gov.sp.cetesb.util.Constantes;

import java.util.List;

public class LocalHorarioAdapter extends BaseExpandableListAdapter {

    private Context ctx;
    private List<Local> listLocal;

    public LocalHorarioAdapter(List<Local> locais, Context context) {
        this.listLocal = locais;
        this.ctx = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
    	
    	// Logs every child lookup with its group and child positions.
    	Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Adapter: " + groupPosition + ", " + childPosititon);
    	
        return this.listLocal.get(groupPosition).getListaHorarios().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // Reuses the recycled view when there is one and inflates the child layout only when there
        // is none.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_agenda_local_horario_item, parent, false);
        }
        
        TextView item = (TextView) convertView.findViewById(R.id.local_horario_item);
        // Each schedule entry is shown exactly as stored.
        item.setText(this.listLocal.get(groupPosition).getListaHorarios().get(childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	// Returns 0 children when the place list or that place's schedule list is null, so a group
    	// with no schedule loaded expands to nothing.
    	if (this.listLocal != null && this.listLocal.get(groupPosition).getListaHorarios() != null)
    		return this.listLocal.get(groupPosition).getListaHorarios().size();
    	else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listLocal.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
    	// Returns 0 groups for a null list, the only case where getGroupView and getChild are
    	// never reached.
    	if (this.listLocal != null)
    		return this.listLocal.size();
    	else return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, just as child ids are child positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_agenda_local_horario_grupo, parent, false);
        }

        TextView item = (TextView) convertView.findViewById(R.id.local_horario_grupo);
        item.setText(this.listLocal.get(groupPosition).getDescricao());


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Reports stable ids, while the ids handed out are positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
