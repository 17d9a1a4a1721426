/*
 * Builds a PDF listing an instrument's incidences over a period as a paged table. The constructor
 * stores the data and prepares the title and subtitle. make checks the data and builds a
 * three-column table. It then loops, and on each page draws the header, the footer, a
 * location/period form, the table rows that fit and the page number, until no rows remain. The
 * document is closed last.
 */
package com.qualario.its.report;

import android.content.Context;

import com.qualario.its.R;
import com.qualario.its.model.ActualState;
import com.qualario.its.model.IncidenceRecord;
import com.qualario.its.report.base.BaseReport;
import com.qualario.its.report.base.ReportForm;
import com.qualario.its.report.base.ReportTable;
import com.pdfjet.Letter;
import com.pdfjet.Page;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Genera un informe de incidencias 
 * 
 */
public class IncidencesReport extends BaseReport{
	private Context context;
	private Date startDate;
	private Date endDate;
	private ActualState actualState;
	private IncidenceRecord[] incidences;

    public IncidencesReport(Context context, byte[] logo, OutputStream outputStream, Date startDate, Date endDate, ActualState actualState, IncidenceRecord[] incidences) throws Exception{
        super(outputStream, logo);
        this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.actualState = actualState;
		this.incidences = incidences;

		title = context.getString(R.string.incidences_title_inform);
		// With a null state the base class's default subtitle remains, but make will refuse to
		// run.
		if (actualState != null)
			subtitle = actualState.getBrand()+" "+actualState.getModel()+
					" / "+context.getString(R.string.txt_serialnumber)+ " "+actualState.getLegalSerial();
    }

	public void make() throws Exception {
		super.make();

		// An empty incidence array passes this check and yields a table with only the header row.
		if (actualState == null || incidences == null){
			throw new Exception("No data");
		}

		Page page = new Page(pdf, Letter.PORTRAIT);

		ReportTable table = new ReportTable(pdf);
		table.setLocation(margin, 210.f);
		table.setTableData(getData());
		table.getNumberOfPages(page);

		int pageNumber = 1;
		do {
			make(page);

			ReportForm form1 = new ReportForm(pdf);
			form1.setLocation(margin, 130.f);
			form1.setFormData(getFormData1());
			form1.autoAdjustColumnWidths();
			form1.drawOn(page);

			table.drawOn(page);
			setNumber(page, pageNumber + "");

			// If table has more data
			if(table.hasMoreData()){
				// Continuation pages are landscape while the first page is portrait; the form and
				// table keep the same coordinates on both.
				page = new Page(pdf, Letter.LANDSCAPE);
				pageNumber++;
			}
			else{
				table.resetRenderedPagesCount();
				break;
			}
		} while (true);

		pdf.close();
	}

	private List<List<String>> getData(){
		List<List<String>> table = new ArrayList<>();

		List<String> row = new ArrayList<>();
		row.add(context.getString(R.string.date_and_hour));
		row.add(context.getString(R.string.header_incidence));
		row.add(context.getString(R.string.txt_description));
		table.add(row);

		for(IncidenceRecord incidence : incidences){
			row = new ArrayList<>();
			row.add(toClasicDateHourStr(incidence.getDate()));
			// The type's description is a string resource id, resolved through the context.
			row.add(context.getString(incidence.getType().getDescription())+"");

			String description = incidence.description();
			// A null description becomes an empty string so that every data row keeps three cells,
			// matching the header.
			if(description != null)
				row.add(description);
			else
				row.add("");

			table.add(row);
		}

		return table;
	}

	private HashMap<String, String> getFormData1(){
		// Insertion order keeps the rows as location, start, end; if two labels resolve to the
		// same text, the later value replaces the earlier one.
		HashMap<String, String> formData = new LinkedHashMap<>();
		formData.put(context.getString(R.string.txt_id_location), actualState.getLocation());
		formData.put(context.getString(R.string.ticket_from), toClasicDateHourStr(startDate));
		formData.put(context.getString(R.string.ticket_to), toClasicDateHourStr(endDate));
		return formData;
	}
}
