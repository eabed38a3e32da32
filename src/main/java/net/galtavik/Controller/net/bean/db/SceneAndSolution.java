package net.galtavik.Controller.net.bean.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Puts a remote into a house: sceneId is the house's uid (Scenc), solutionUid the remote's syncId
 * (LocalSolution). Removing the remote from the house only sets isDeleted.
 */
@Table(name = "sceneAndSolution")
public class SceneAndSolution {
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "sceneId")
	private String sceneId;
	@Column(name = "solutionUid")
	private String solutionUid;
	@Column(name = "isDeleted")
	private boolean isDeleted;
	@Column(name = "lastUpdated")
	private String lastUpdated;

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getSolutionUid() {
		return solutionUid;
	}

	public void setSolutionUid(String solutionUid) {
		this.solutionUid = solutionUid;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean deleted) {
		isDeleted = deleted;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
