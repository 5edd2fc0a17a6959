package com.lanretro.itools.tools.archive;

/**
 * Validates the options of an archive whose output is a file (jar, zip, cab).
 */
public class FileValidator extends TypeValidator {

    public FileValidator(Options options) {
        super(options);
    }

    public boolean validate(StringBuffer errors) {
        return validate(true, errors) && validateEntries(errors);
    }
}
