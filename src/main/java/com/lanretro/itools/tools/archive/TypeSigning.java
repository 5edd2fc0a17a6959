/*
 * Base for signers that keep the Options and implement sign, reporting into a buffer, and cancel.
 */
package com.lanretro.itools.tools.archive;

public abstract class TypeSigning {
    protected Options options;
        
    protected TypeSigning(Options options) {
        this.options = options;
    }
    
    public abstract void cancel();
    
    public abstract boolean sign(StringBuffer errors);
}
