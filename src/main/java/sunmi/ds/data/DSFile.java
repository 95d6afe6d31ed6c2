/*
 * Describes one file as a greenDAO entity row holding its path, the sender and the task id it
 * belongs to; DSFiles also stores lists of these same objects as JSON inside its own row.
 */
package sunmi.ds.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class DSFile {
    /**
     * Leaving id null lets greenDAO assign the next key on insert.
     */
    @Id(autoincrement = true)
    public Long id;
    public String path;
    public String sender;
    public long taskId;

    public DSFile() {
    }

    @Keep
    public DSFile(Long id, String sender, String path, long taskId) {
        this.id = id;
        this.sender = sender;
        this.path = path;
        this.taskId = taskId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

}
