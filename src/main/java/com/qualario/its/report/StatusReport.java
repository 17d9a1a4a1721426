/*
 * Builds a one-page PDF describing the instrument's current state as a label/value form: brand,
 * model, serial, location, firmware, adjustment and temperature, below the shared header. make
 * checks the state and sets the subtitle to the report date. It then draws the form, header and
 * footer onto a single portrait page before closing the document.
 */
package com.qualario.its.report;

import android.content.Context;

import com.qualario.its.R;
import com.qualario.its.model.ActualState;
import com.qualario.its.report.base.BaseReport;
import com.qualario.its.report.base.ReportForm;
import com.pdfjet.Letter;
import com.pdfjet.Page;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Generates report for actual state of the instrument
 *
 */
public class StatusReport  extends BaseReport{
    /**
     * Pads to two integer and two decimal digits with a literal suffix, so 5.5 prints as "05.50
     * ºC".
     */
    private final DecimalFormat tempFormat = new DecimalFormat("00.00 ºC");
    private final DecimalFormat calibrationFormat = new DecimalFormat("0.00000");
    private ActualState actualState;
    private Date date;
    private Context context;

    public StatusReport(Context context, byte[] logo, OutputStream outputStream, Date date, ActualState actualState) throws Exception {
        super(outputStream, logo);
        this.context = context;
        this.actualState = actualState;
        title = context.getString(R.string.txt_status_report);
        this.date = date;
    }

    public void make() throws Exception {
        if (actualState == null){
            throw new Exception("No data");
        }

        // Set before make(page) because the header drawing reads the subtitle.
        subtitle = toClasicDateHourStr(date);

        super.make();

        Page page = new Page(pdf, Letter.PORTRAIT);

        ReportForm form1 = new ReportForm(pdf);
        form1.setLocation(margin, 150.f);
        form1.setFormData(getFormData1());
        form1.drawOn(page);

        make(page);

        pdf.close();
    }

    private HashMap<String, String> getFormData1(){
        // The LinkedHashMap keeps the rows in the order they are put.
        HashMap<String, String> formData = new LinkedHashMap<>();
        formData.put(context.getString(R.string.txt_brand), actualState.getBrand());
        formData.put(context.getString(R.string.txt_model), actualState.getModel());
        // Concatenation turns the serial into text; a null value prints as "null".
        formData.put(context.getString(R.string.txt_serialnumber), actualState.getLegalSerial() + "");
        formData.put(context.getString(R.string.txt_identification_location), actualState.getLocation());
        formData.put(context.getString(R.string.txt_firmware), actualState.getFirmware());
        formData.put(context.getString(R.string.txt_adjustment), actualState.getAdjust());
        formData.put(context.getString(R.string.header_temperature), tempFormat.format(actualState.getTemperature()));
        return formData;
    }
}
