package com.lanretro.itools.tools.archive;

/**
 * Validates the options of an archive whose output is a directory (dir).
 */
public class DirectoryValidator extends TypeValidator {

    public DirectoryValidator(Options options) {
        super(options);
    }

    public boolean validate(StringBuffer errors) {
        return validate(false, errors) && validateEntries(errors);
    }
}
