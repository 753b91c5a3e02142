/*
 * Renders trade-route table cells: whole-dollar formatting for Integer values, formatting with
 * cents for Double values, trailing alignment for numbers, and background colours. When a filter
 * is set and does not hide both factions and commodities, rows in normal-route mode that fail the
 * faction or commodity test are tinted instead of removed. In every other case each cell gets the
 * table's normal or selection background.
 */
package freelancer.traderoutes;

import freelancer.JavaCargoComputer;
import freelancer.filter.TradeRouteFilter;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TradeRouteCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Pink tints for rejected rows, with a separate tint so a selected rejected row stays visibly
	 * selected.
	 */
	private Color mo_ExcludeColor = new Color(255, 164, 164);
	private Color mo_SelectedExcludeColor = new Color(255, 154, 210);
	private TradeRouteFilter mo_Filter = null;
	private NumberFormat mo_DollarFormat;
	private NumberFormat mo_DollarFractionFormat;
	
	public TradeRouteCellRenderer()
	{
		super();

		// Integer cells show whole dollars, e.g. 1234 becomes $1,234; Double cells always show
		// cents, e.g. 411.333 becomes $411.33.
		mo_DollarFormat  = NumberFormat.getCurrencyInstance(Locale.US);
		mo_DollarFormat.setMaximumFractionDigits(0);
		
		mo_DollarFractionFormat = NumberFormat.getCurrencyInstance(Locale.US);
		mo_DollarFractionFormat.setMaximumFractionDigits(2);
		mo_DollarFractionFormat.setMinimumFractionDigits(2);
	}
	
	public Component getTableCellRendererComponent(JTable ao_Table, Object ao_Value, boolean ab_IsSelected, boolean ab_HasFocus, int ai_Row, int ai_Column)
	{
		// The superclass returns one shared label for every cell, so alignment and background
		// below are set on every call; otherwise a previous cell's values would remain.
		Component lo_Result = super.getTableCellRendererComponent(ao_Table, ao_Value, ab_IsSelected, ab_HasFocus, ai_Row, ai_Column);

		if (ao_Value instanceof Integer)
		{
			((JLabel)lo_Result).setText(mo_DollarFormat.format(ao_Value));
			((JLabel)lo_Result).setHorizontalAlignment(SwingConstants.TRAILING);
		}
		else
			if (ao_Value instanceof Double)
			{
				((JLabel)lo_Result).setText(mo_DollarFractionFormat.format(ao_Value));
				((JLabel)lo_Result).setHorizontalAlignment(SwingConstants.TRAILING);
			}			
			else
				if (ao_Value instanceof Short)
					((JLabel)lo_Result).setHorizontalAlignment(SwingConstants.TRAILING);
				else
					((JLabel)lo_Result).setHorizontalAlignment(SwingConstants.LEADING);
		
		if (mo_Filter != null && (!mo_Filter.hideFactions() || !mo_Filter.hideCommodities()))
		{
			// One-stop mode: rows rejected by the filter are highlighted instead of hidden
			if (mo_Filter.getMode() == JavaCargoComputer.NORMAL_ROUTES)
			{
				// Reads columns 0 and 1 as factions and column 2 as a commodity, casting each to
				// String, so in this mode the model must return Strings in its first three
				// columns.
				if (!mo_Filter.acceptFaction((String)ao_Table.getModel().getValueAt(ai_Row, 0)) || !mo_Filter.acceptFaction((String)ao_Table.getModel().getValueAt(ai_Row, 1)) || !mo_Filter.acceptCommodity((String)ao_Table.getModel().getValueAt(ai_Row, 2)))
					{
						if (ab_IsSelected)
							lo_Result.setBackground(mo_SelectedExcludeColor);
						else
							lo_Result.setBackground(mo_ExcludeColor);
					}
					else
					{
						if (ab_IsSelected)
							lo_Result.setBackground(ao_Table.getSelectionBackground());
						else
							lo_Result.setBackground(ao_Table.getBackground());
					}
			}
			else
			{
				if (ab_IsSelected)
					lo_Result.setBackground(ao_Table.getSelectionBackground());
				else
					lo_Result.setBackground(ao_Table.getBackground());
			}
		}
		else
		{
			if (ab_IsSelected)
				lo_Result.setBackground(ao_Table.getSelectionBackground());
			else
				lo_Result.setBackground(ao_Table.getBackground());
		}
			
		return lo_Result;
	}

	/**
	 * A null filter turns highlighting off and leaves every row in the plain or selection colour.
	 */
	public void setFilter(TradeRouteFilter ao_Filter)
	{
		mo_Filter = ao_Filter;
	}
}
