/*
 * Groups the files of one task and sender into a single greenDAO row. The file list and the
 * FilesDescribe object have no column type of their own, so the nested converters turn each into a
 * JSON string with fastjson on write and parse it back on read. addFile only changes the list in
 * memory; the change reaches the database when the entity is saved again.
 */
package sunmi.ds.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

@Entity
public class DSFiles {
    @Id(autoincrement = true)
    public Long id;
    public long taskId;
    public String sender;
    @Convert(columnType = String.class, converter = ListConverter.class)
    public List<DSFile> files = new ArrayList<>();
    @Convert(columnType = String.class, converter = FilesDescribeConverter.class)
    public FilesDescribe filesDescribe;

    /**
     * Null passes through as null in both directions, so a missing descriptor is stored as a null
     * column and loads back as null.
     */
    public static class FilesDescribeConverter implements PropertyConverter<FilesDescribe, String> {
        @Override
        public FilesDescribe convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return JSON.parseObject(databaseValue, FilesDescribe.class);
        }

        @Override
        public String convertToDatabaseValue(FilesDescribe entityProperty) {
            if (entityProperty == null) {
                return null;

            }
            return JSON.toJSONString(entityProperty);
        }
    }

    /**
     * Serializes the whole list into one JSON array string; for example, two files become an array
     * of two objects, each with the id, path, sender and taskId of a DSFile.
     */
    public static class ListConverter implements PropertyConverter<List<DSFile>, String> {
        @Override
        public List<DSFile> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // The TypeReference keeps the element type at runtime, so fastjson builds DSFile
            // objects rather than generic JSON objects.
            return JSON.parseObject(databaseValue, new TypeReference<List<DSFile>>() {
            });
        }

        @Override
        public String convertToDatabaseValue(List<DSFile> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return JSON.toJSONString(entityProperty);
            }
        }
    }

    /**
     * contains relies on equals, which DSFile does not override, so only the very same instance is
     * skipped and a separate DSFile with an identical path is still added; a null files list
     * throws NullPointerException here.
     */
    public void addFile(DSFile file) {
        if (!files.contains(file))
            files.add(file);
    }

    public DSFiles() {
    }

    /**
     * The list passed in is stored as given, not copied.
     */
    @Keep
    public DSFiles(Long id, long taskId, String sender, FilesDescribe filesDescribe,
            List<DSFile> files) {
        this.id = id;
        this.taskId = taskId;
        this.sender = sender;
        this.filesDescribe = filesDescribe;
        this.files = files;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public List<DSFile> getFiles() {
        return this.files;
    }

    public void setFiles(List<DSFile> files) {
        this.files = files;
    }

    public FilesDescribe getFilesDescribe() {
        return this.filesDescribe;
    }

    public void setFilesDescribe(FilesDescribe filesDescribe) {
        this.filesDescribe = filesDescribe;
    }

}
