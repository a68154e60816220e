/*
 * Bundles a FileLock with its FileChannel and FileInputStream plus a reader count;
 * FileLockProvider changes the count under its pool lock and closes all three when it drops to
 * zero.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

class CompositeFileLock {
	private int count = 0;
	private FileLock lock;
	private FileChannel channel;
	private FileInputStream stream;
	
	CompositeFileLock(FileLock lock, 
			FileChannel channel, FileInputStream stream) {
		this.lock = lock;
		this.channel = channel;
		this.stream = stream;
	}
	
	void increment() {
		count++;
	}
	
	void decrement(){
		count--;
	}
	
	int getCount(){
		return count;
	}
	
	FileLock getLock(){
		return lock;
	}
	
	FileChannel getChannel(){
		return channel;
	}
	
	FileInputStream getStream(){
		return stream;
	}
}
