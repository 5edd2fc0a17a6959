package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Classpath;

import java.io.File;

public abstract class TypeValidator  {
    protected Options options;
    /**
     * Set by cancel and checked before each entry and file, so a cancel ends those loops early
     * with a false result.
     */
    protected boolean canceled;


    protected TypeValidator(Options options) {
        this.options = options;
    }
    
    public void cancel() {
        canceled = true;
    }
        
    public abstract boolean validate(StringBuffer errors);
    
    /**
      *<p>Returns @true@ if input parameters do not conflict</p>
      *
      * @param isFile specifies if the output is a file or directory      
      * @param errors a buffer to append any errors onto
      */    
    public boolean validate(boolean isFile, StringBuffer errors){
        
        // make sure the output location is valid
        if ( isFile ) {
            // The checks run in order and stop at the first failure, so errors holds one message
            // at most. validateOutputFile may rewrite the output location before the later checks
            // run.
            if( !validateOutputFile( errors) ) {
                return false;
            }
        } else {
            if( !validateOutputDirectory( errors ) ) {
                return false;
            }
        }
        
        // make sure input is valid
        if( !validateInput( errors ) ) {
            return false;
        }
        
        // make sure files exist
        if( !validateFiles( errors ) ) {
            return false;
        }
       
        return true;
    }

    /**
     * Every entry must be found on the options' classpath, and the first missing one ends the
     * check. An empty entry list passes.
     */
    protected boolean validateEntries(StringBuffer errors) {
        String[] entries = options.getEntries();
        Classpath cp = new Classpath(options.getClasspath());
        try {
            for (int i = 0; i < entries.length; i++) {
                if (this.canceled)
                    return false;
                
                if (cp.find(entries[i]) == null) {
                    errors.append("Entry ").append(entries[i]).append(" does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
                }
            }
            return true;
        } finally {
            // Closes the archives that find opened.
            cp.cleanup();
        }
    }
    
    /**
     * Only existence is checked, so a directory path passes too. An empty list passes.
     */
    protected boolean validateFiles(StringBuffer errors) {
        String[] files = options.getFiles();
        for (int i = 0; i < files.length; i++) {
            if (this.canceled)
                return false;
            if (!new File(files[i]).exists()) {
                errors.append("File ").append(files[i]).append(" does not exist"); //$NON-NLS-1$ //$NON-NLS-2$
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Either list may be empty, but not both.
     */
    protected boolean validateInput(StringBuffer errors){
        if( ( options.getFiles().length == 0 ) &&
            ( options.getEntries().length == 0 ) ) {
                errors.append( "no files or entries specified");  //$NON-NLS-1$           
                return false;
        }
        return true;
    }
    
    protected boolean validateOutputDirectory(StringBuffer errors) {
       String outputDir = options.getOutputLocation();

       if( outputDir == null ) {
           errors.append( "You must specify an output directory"); //$NON-NLS-1$
           return false;
       }
       
        // A path that does not exist yet passes. Only an existing plain file is rejected.
        File outputFile = new File(FileSystem.getCanonicalPath(outputDir, true));  
         
        // output dir cannot be a file   
        if( outputFile.exists() &&  outputFile.isFile() )  {
            errors.append(outputDir).append( " is a file"); //$NON-NLS-1$
            return false;
        }

        // directory specifier ok        
        return true;
    }
        
    protected boolean validateOutputFile(StringBuffer errors) {
       String outputFile = options.getOutputLocation();

       if( outputFile == null ) {
           errors.append( "You must specify an output file"); //$NON-NLS-1$
           return false;
       }
       
        // if file doesn't have requested extension, add it
        if( !outputFile.toLowerCase().endsWith( "." + options.getType() ) ) {  //$NON-NLS-1$
            outputFile = outputFile + '.' + options.getType();
            options.setOutputLocation( outputFile );
        }
        
        File outputFile1 = new File(FileSystem.getCanonicalPath(outputFile, true, false));  
         
        // if requested out file exists, make sure overwrite option is enabled
        if (outputFile1.exists())  {
            if( outputFile1.isDirectory() ) {
                errors.append(FileSystem.getCanonicalPath(outputFile1, true)).append( " is a directory"); //$NON-NLS-1$
                return false;
            } else if (!options.isOverwrite() ) {
                errors.append(FileSystem.getCanonicalPath(outputFile1, true)).append( " exists already you must specify that you want to overwrite it"); //$NON-NLS-1$
                return false;
            } else if (!outputFile1.canWrite() ) {
                // A read-only file that is to be overwritten is deleted here
                if (!outputFile1.delete() ) {
                    errors.append( "Unable to delete ").append(FileSystem.getCanonicalPath(outputFile1, true)); //$NON-NLS-1$
                    return false;
                }
            }            
        } else { // Create new dirs if required
            // Missing parent directories are created here as a side effect of validation.
            File parent = new File(outputFile1.getParent());
            if (!parent.exists() ) { // make any needed directories to get to the file
               if( ! parent.mkdirs() ) {
                    errors.append( "Unable to create ").append(FileSystem.getCanonicalPath(parent, true)); //$NON-NLS-1$
                    return false;
               }
            }
        }
        
        // We can create the specified file (ok)
        return true;            
    }  
    
}
