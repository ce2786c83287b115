package za.co.melmevel.melmevel.domain;

import java.io.Serializable;

/**
 * Asks the server to prepare an upload: the destination, file type and file name.
 */
public class ImagePrep implements Serializable {

    private String dest;

    private String filetype;

    private String filename;

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
