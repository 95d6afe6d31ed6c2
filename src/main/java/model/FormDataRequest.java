package model;

import java.io.File;
import java.util.List;

/**
 * Body of a multipart request (HttpRequest.setFormData(true)): HttpRequestSender sends each part
 * as a form field.
 */
public class FormDataRequest {
    private List<FormDataPart> parts;

    public List<FormDataPart> getParts() {
        return parts;
    }

    public void setParts(List<FormDataPart> parts) {
        this.parts = parts;
    }

    public void setFormData(List<FormDataPart> parts) {
        this.parts = parts;
    }

    /**
     * The parts as text for the log, files by their path.
     */
    public String getBody() {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (FormDataPart part : parts) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                Object value = part.getValue();
                builder.append(part.getKey()).append('=')
                        .append(value instanceof File ? ((File) value).getAbsolutePath() : value);
            }
        }
        return builder.toString();
    }
}
