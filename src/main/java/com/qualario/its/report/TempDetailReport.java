/*
 * Builds a PDF listing temperature records as a two-column date/temperature table, keeping only
 * records whose minute is a multiple of the filter interval. The table is narrow, so
 * printProbesHistoric places successive chunks of it side by side across a portrait A4 page. It
 * opens a new page only when another chunk would not fit. makeHeader adds a second subtitle line
 * with brand, model and serial under the base header.
 */
package com.qualario.its.report;

import android.content.Context;
import android.graphics.Color;

import com.qualario.its.R;
import com.qualario.its.model.ActualState;
import com.qualario.its.model.TemperatureRecord;
import com.qualario.its.report.base.BaseReport;
import com.qualario.its.report.base.ReportCellTable;
import com.pdfjet.A4;
import com.pdfjet.Cell;
import com.pdfjet.Page;
import com.pdfjet.Point;
import com.pdfjet.TextBox;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Informe de temperatura detallado en modo texto
 */
public class TempDetailReport extends BaseReport{
	private final static float BODY_REPORT_MARGIN = 50.f;
	private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("00.00");

	private TemperatureRecord[] records;
	private ActualState actualState;
	private Context context;
	/**
	 * Sampling interval in minutes, used by checkFilter; it must be non-zero, since zero makes the
	 * modulo throw ArithmeticException.
	 */
	private int filter = 5; // mins; 

    public TempDetailReport(Context context, byte[] logo, OutputStream outputStream, Date startDate, Date endDate, ActualState actualState, TemperatureRecord[] records) throws Exception {
        super(outputStream, logo);
        this.context = context;
		this.actualState = actualState;
		this.records = records;
		title = context.getString(R.string.temperature_informe_title);
		// actualState is read here, so it must be non-null when the report is constructed.
		subtitle = context.getString(R.string.ticket_plate)+": "+actualState.getLocation()+", "+context.getString(R.string.ticket_from)+" "+
				toClasicDateHourStr(startDate)+" "+context.getString(R.string.ticket_to)+" "+toClasicDateHourStr(endDate);
    }

	public void setFilter(int filter){ // minutes
		this.filter = filter;
	}

	@Override
	protected void makeHeader(Page page) throws Exception {
		super.makeHeader(page);

		String extraSubTitle = actualState.getBrand()+" "+actualState.getModel()+
				" / "+context.getString(R.string.txt_serialnumber)+ " "+actualState.getLegalSerial();
		TextBox subtitleTxt = new TextBox(subtitleFont, extraSubTitle, (page.getWidth()-margin), 20.f);
		subtitleTxt.setNoBorders();
		subtitleTxt.setTextAlignment(0);

		// Sits 14 points below the base subtitle, which is drawn at margin+30.
		subtitleTxt.setLocation(margin, margin+44.f);
		subtitleTxt.setBrushColor(Color.parseColor("#444444"));
		subtitleTxt.drawOn(page);
	}

	public void make() throws Exception {
		super.make();

		printProbesHistoric(null, new Page(pdf, A4.PORTRAIT));

		pdf.close();
	}

	private Point printProbesHistoric(Point currentPos, Page page) throws Exception {
		ReportCellTable table = new ReportCellTable(pdf);
		table.setLocation(BODY_REPORT_MARGIN, 120.f);

		table.setTableData(getTemperatureTable());
		table.getDataFont().setSize(7);
		table.getHeaderFont().setSize(7);
		Point endPoint = null;
		float minRigthMargin = BODY_REPORT_MARGIN;
		float actualPageWidth = page.getWidth();

		table.getNumberOfPages(page);

		int pageNumber = 1;
		do {
			make(page);
			endPoint = table.drawOn(page);

			setNumber(page, pageNumber + "");

			if(table.hasMoreData()) { // Split table in several A4 pages
				// Tracks how far right the drawn chunks reach. Example on a 595-point-wide A4 page
				// with a 150-point table: after the first chunk this becomes 220, and 220+150+50 =
				// 420 fits, so the next chunk goes to the right. Then it becomes 390, and 590
				// still fits. Then it becomes 560, and 760 does not, so a new page starts; that
				// gives three chunks per page.
				minRigthMargin += table.getWidth() + 20.f;

				if((minRigthMargin+table.getWidth()+BODY_REPORT_MARGIN) < actualPageWidth){
					table.setLocation(endPoint.getX()+table.getWidth()+20.f, 120.f);
				}
				else{
					minRigthMargin = BODY_REPORT_MARGIN;
					page = new Page(pdf, A4.PORTRAIT);
					table.setLocation(BODY_REPORT_MARGIN, 120.f);
					pageNumber++;
				}
			} else {
				break;
			}
		} while (true);

		table.resetRenderedPagesCount();

		return endPoint;
	}

	private List<List<Cell>> getTemperatureTable(){
		List<List<Cell>> table = new ArrayList<>();

		List<Cell> row = new ArrayList<>();
		row.add(new Cell(headerFont, context.getString(R.string.date_and_hour)));
		row.add(new Cell(headerFont, context.getString(R.string.header_temperature)));
		table.add(row);

		table.addAll(getAllRowsData());

		return table;
	}

	private List<List<Cell>> getAllRowsData(){
		List<List<Cell>> table = new ArrayList<>();

		for(TemperatureRecord record: records){
			// Records keep their array order; every record in a matching minute passes, so several
			// readings within the same minute all appear.
			if(checkFilter(record.getDate())){
				table.add(createRowOfData(record));
			}
		}

		return table;

	}

	private List<Cell> createRowOfData(TemperatureRecord record){
		List<Cell> row = new ArrayList<>();
		String dateStr = toClasicDateHourStr(record.getDate());

		Cell date = new Cell(headerFont, dateStr);
		row.add(date);

		row.add(new Cell(headerFont, DECIMAL_FORMAT.format(record.getTemperature())));

		return row;
	}

	private boolean checkFilter(Date point){
		// With filter 5, minute 35 gives 0 and is kept while minute 37 gives 2 and is dropped; a
		// filter above 59 keeps only minute 0.
		return ((getMinute(point) % filter) == 0);
	}
}
