/*
 * Base for archivers that are built from an Options object and report progress to ArchiverListener
 * objects through one EventBroadcaster per instance. The constructor registers every listener the
 * options enumerate, so they hear events from the first call on. Subclasses implement create and
 * cancel and call the two fire methods, each of which publishes an ArchiverEvent carrying this
 * archiver and a message.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.beans.EventBroadcaster;

import java.util.Enumeration;

public abstract class TypeArchiver {
    protected Options options;
    protected EventBroadcaster eventBroadcaster = new EventBroadcaster();
    protected final boolean verbose;    
     
    protected TypeArchiver(Options options) {
        this.options = options;

        // Prime eventBroadcaster with all the 'ArchiverListeners' specified in the Options 
        Enumeration e = options.getListeners();
        while(e.hasMoreElements()) {
            addArchiverListener((ArchiverListener)e.nextElement());
        }
        
        // Read once here, so a later change to the options' verbose flag does not reach this
        // archiver.
        verbose = this.options.isVerbose();
    }
    
    public synchronized void addArchiverListener(ArchiverListener l) {
        eventBroadcaster.addListener(l, true);
    }

    public abstract void cancel();
    
    public abstract boolean create(StringBuffer errors);

    protected void fireFinishEntryAdd(String message) {
        eventBroadcaster.fireEvent(new ArchiverEvent(this, message), "finishEntryAdd" );
    }

    protected void fireStartEntryAdd(String message) {
        eventBroadcaster.fireEvent(new ArchiverEvent(this, message), "startEntryAdd" );
    }
    
    public synchronized void removeArchiverListener(ArchiverListener l, boolean debug) {
        eventBroadcaster.removeListener(l, false);
    }
}
