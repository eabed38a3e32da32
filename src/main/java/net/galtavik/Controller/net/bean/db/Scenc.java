package net.galtavik.Controller.net.bean.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A scene as stored locally. Scenes form two levels: a top-level scene has scencId
 * "00000000-0000-0000-0000-000000000000", a second-level scene (a house) carries its parent's uid
 * in scencId. uid is the scene's own id (syncId on the server); image is a Base64 picture. isSync
 * is false until the server has the current version; deletion only sets isDeleted.
 */
@Table(name = "scenc")
public class Scenc {
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "uid")
	private String uid;
	@Column(name = "scencId")
	private String scencId;
	@Column(name = "name")
	private String name;
	@Column(name = "image")
	private String image;
	@Column(name = "description")
	private String description;
	@Column(name = "lastUpdated")
	private String lastUpdated;
	@Column(name = "isSync")
	private boolean isSync;
	@Column(name = "isDeleted")
	private boolean isDeleted;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getScencId() {
		return scencId;
	}

	public void setScencId(String scencId) {
		this.scencId = scencId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public boolean isSync() {
		return isSync;
	}

	public void setSync(boolean sync) {
		isSync = sync;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean deleted) {
		isDeleted = deleted;
	}
}
