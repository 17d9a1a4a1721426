/*
 * Shared base for the PDF reports: it opens the document on a buffered output stream, creates the
 * Helvetica fonts and draws the common page elements. Subclasses set the title and subtitle. For
 * each page they call make(page) for the logo, title, rule, subtitle and footer line, and
 * setNumber for the page label. They also close the document when done.
 */
package com.qualario.its.report.base;

import android.graphics.Color;

import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.ImageType;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextBox;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Global parameters for reports
 *
 */
public class BaseReport {
    /**
     * Day, month, four-digit year and 24-hour time without seconds, so two times within the same
     * minute print identically.
     */
    private static final SimpleDateFormat sdfClasicDateHour = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    public final static int darkColor = Color.parseColor("#28304b");

    /**
     * Serves as the left inset and as the top and bottom offset; the footer line, for example,
     * sits at page height minus 50.
     */
    protected float margin = 50.f;
    protected String title = "Title";
    protected String subtitle = "Subtitle";
    protected byte[] logo;
    protected PDF pdf;
    protected Font titleFont, subtitleFont;
    protected Font headerFont, dataFont;
    protected Font footerFont;

    public BaseReport(OutputStream outputStream, byte[] logo) throws Exception{
        this.logo = logo;
        pdf = new PDF(new BufferedOutputStream(outputStream));
        titleFont = new Font(pdf, CoreFont.HELVETICA);
        titleFont.setSize(16f);
        subtitleFont = new Font(pdf, CoreFont.HELVETICA);
        subtitleFont.setSize(10f);
        headerFont = new Font(pdf, CoreFont.HELVETICA);
        headerFont.setSize(10f);
        dataFont = new Font(pdf, CoreFont.HELVETICA);
        dataFont.setSize(10f);
        footerFont = new Font(pdf, CoreFont.HELVETICA);
        footerFont.setSize(8f);
    }

    /**
     * Empty hook; subclasses override it to build the whole document and call it first.
     */
    public void make() throws Exception {}

    protected void make(Page page) throws Exception {
        makeHeader(page);
        makeFooter(page);
    }

    protected void setNumber(Page page, String pageNumber) throws Exception {
        TextBox number = new TextBox(footerFont, pageNumber, page.getWidth(), 20.f);
        number.setNoBorders();
        // The box spans the full page width from x = 0, so the alignment flag positions the label
        // relative to the whole page, at the footer line's height.
        number.setTextAlignment(0x00100000);

        number.setLocation(0, (page.getHeight()-margin));
        number.setBrushColor(Color.BLACK);
        number.drawOn(page);
    }

    protected void makeHeader(Page page) throws Exception{
        // The logo bytes are decoded as PNG on every call; a null logo makes the
        // ByteArrayInputStream constructor throw NullPointerException.
        Image image = new Image(pdf, new ByteArrayInputStream(logo), ImageType.PNG);
        image.setLocation(page.getWidth()-margin-60f, margin-8);
        image.scaleBy(0.33f);
        image.drawOn(page);

        TextBox title = new TextBox(titleFont, this.title, 400.f, 20.f);
        title.setNoBorders();
        title.setTextAlignment(0);

        title.setLocation(margin, margin);

        title.drawOn(page);

        // The rule stops 64 points before the right margin, clear of the logo placed 60 points
        // inside it.
        Line line = new Line(margin, margin+25f, (page.getWidth()-margin-64f), margin+25f);
        line.setWidth(1f);
        line.setColor(darkColor);
        line.drawOn(page);

        TextBox subtitle = new TextBox(subtitleFont, this.subtitle, (page.getWidth()-margin), 20.f);
        subtitle.setNoBorders();
        subtitle.setTextAlignment(0);

        subtitle.setLocation(margin, (margin+30.f));
        subtitle.setBrushColor(Color.parseColor("#444444"));
        subtitle.drawOn(page);
    }

    private void makeFooter(Page page) throws Exception {
        Line line = new Line(margin, page.getHeight()-margin, (page.getWidth()-margin), page.getHeight()-margin);
        line.setWidth(1f);
        line.setColor(Color.BLACK);
        line.drawOn(page);
    }

    /*****************
     * Helper methods
     *****************/
    protected String toClasicDateHourStr(Date date){
        return sdfClasicDateHour.format(date);
    }

    protected int getMinute(Date point){
        Calendar cal = Calendar.getInstance();
        cal.setTime(point);

        // Uses the default calendar and time zone, giving a value from 0 to 59.
        return cal.get(Calendar.MINUTE);
    }
}
