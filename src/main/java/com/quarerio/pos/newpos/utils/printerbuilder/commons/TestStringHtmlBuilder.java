/*
 * Builds a test-print page as HTML. testBuilder yields a logo image, two line breaks and a
 * centered success message. testHtmlContent wraps that fragment in a full document, with a bold
 * style in the head and a logo div in a header element. The PAX flag is fixed off, so the message
 * line ends with "\r\n".
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;

import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

public class TestStringHtmlBuilder {

    private Context mContext;
    private int printLength;
    private boolean isEpsonOrMpop;
    private boolean isPrint = false;
    private boolean isPaxDevice;
    
    public TestStringHtmlBuilder(Context context){
        this.mContext = context;
        this.printLength = printLength;
        this.isEpsonOrMpop = isEpsonOrMpop;
        
        this.isPaxDevice = false;
        
    }
    
    /**
     * Returns a body fragment without html or body tags, so testHtmlContent can embed it directly.
     */
    public String testBuilder(){
        String builder = HelperStringHtmlBuilder.printImageLogoTest(mContext) + "\n";
        builder = builder + "<br>\n" + "<br>\n";
        builder = builder + HelperStringHtmlBuilder.tagPcenter(false)
                + "Tes Print Berhasil</p>" +
                ConstantPrinter.CARRIAGE_RETURN(isPaxDevice)
               ;
        
        return builder;
    }
    
    public String testHtmlContent(){
        String mainContent = "";
    
        String header = "<head>" + "\n"
                + HelperStringHtmlBuilder.getStyleBold()
                + "</head>\n";
        String bodyContent = "<body>" + "\n";
        String imageLogo = "<header>\n" +
                "        <div id=\"logo\" class=\"media\" data-src=\"logo.png\" src=\"./logo.png\"></div>\n\n" +
                "    </header>\n";
        bodyContent = bodyContent + imageLogo;
        bodyContent = bodyContent + testBuilder() + "</body>\n";
        // The four breaks sit after the closing body tag and add blank space below the message.
        mainContent = "<!DOCTYPE html>" + "\n"
                + "<html>" + "\n"
                + header
                + bodyContent
                + "<br>\n" + "<br>\n" + "<br>\n" + "<br>\n"
                + "</html>";
        return mainContent;
    }
    
}
