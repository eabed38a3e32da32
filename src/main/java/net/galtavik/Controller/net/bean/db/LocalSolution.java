/*
 * Maps one row of the xUtils table "solution" to a Java object and reads single rows back from it.
 * The annotated fields are the columns, with clientId as the id column, and the getters and
 * setters give plain access to them. Two static finders return the first row that matches a
 * diyDict or syncId value and skip rows whose isDelete flag is set. fromInnerData copies part of a
 * server record into the row, and getButtonJson and toString render its content as text.
 */
package net.galtavik.Controller.net.bean.db;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.custom.SolutionCustom;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;
import org.xutils.x;

@Table(name = "solution")
public class LocalSolution implements Serializable {
	/**
	 * clientId is the table's id column; id, solutionId and serverId are separate ordinary
	 * columns.
	 */
	@Column(name = "clientId",isId = true)
	private int clientId;
	@Column(name = "name")
	private String name;
	/**
	 * The column names cross over here: the field pinYin is stored in column "pName", while the
	 * field pName further down is stored in column "pinyin", so getPinYin and getpName read two
	 * different columns.
	 */
	@Column(name = "pName")
	private String pinYin;
	@Column(name = "id")
	private int id;
	@Column(name = "type")
	private int type;
	@Column(name = "status")
	private int status;
	@Column(name = "drawbleid")
	private int drawbleId;
	@Column(name = "latX")
	private int latX;
	@Column(name = "latY")
	private int latY;
	@Column(name = "buttonKeys")
	public String buttonKey;
	@Column(name = "buttonValues")
	public String buttonValue;
	@Column(name = "class")
	public Class<?> cls;
	@Column(name = "mdiyButtons")
	public String mdiyButtons;

	@Column(name = "synctime")
	private String synctime;
	/**
	 * Both static finders add the condition isDelete = false, so a row with this flag set stays in
	 * the table but is never returned by them.
	 */
	@Column(name = "isDelete")
	private boolean isDelete;
	@Column(name = "buttons")
	private String buttons;
	@Column(name = "diyDict")
	private String diyDict;
	@Column(name = "buttonsDict")
	private String buttonsDict;
	@Column(name = "brandId")
	private int brandId;
	@Column(name = "brandName")
	private String brandName;
	@Column(name = "typeName")
	private String typeName;
	@Column(name = "solutionType")
	private int solutionType;
	@Column(name = "lastUpdated")
	private String lastUpdated;
	@Column(name = "syncId")
	private String syncId;

	@Column(name = "isStudy")
	private boolean isStudy=false;

	@Column(name = "solutionId")
	private int solutionId;
	@Column(name = "useCount")
	private int useCount;
	@Column(name = "praiseCount")
	private int praiseCount;

	@Column(name = "deleteAt")
	private String deleteAt;
	@Column(name = "isfrist")
	private int isfrist;
	@Column(name = "serverid")
	private int serverId;

	public String getSyncId() {
		return syncId;
	}

	public void setSyncId(String syncId) {
		this.syncId = syncId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isStudy() {
		return isStudy;
	}

	public void setIsStudy(boolean isStudy) {
		this.isStudy = isStudy;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * This field backs getpName and setpName and maps to column "pinyin", not to the "pName"
	 * column held by pinYin.
	 */
	@Column(name = "pinyin")
	private String pName;

	public String getDiyDict() {
		return diyDict;
	}

	public void setDiyDict(String diyDict) {
		this.diyDict = diyDict;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDrawbleId() {
		return drawbleId;
	}

	public void setDrawbleId(int drawbleId) {
		this.drawbleId = drawbleId;
	}

	public int getLatX() {
		return latX;
	}

	public void setLatX(int latX) {
		this.latX = latX;
	}

	public int getLatY() {
		return latY;
	}

	public void setLatY(int latY) {
		this.latY = latY;
	}

	public String getButtonKey() {
		return buttonKey;
	}

	public void setButtonKey(String buttonKey) {
		this.buttonKey = buttonKey;
	}

	public String getButtonValue() {
		return buttonValue;
	}

	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public String getMdiyButtons() {
		return mdiyButtons;
	}

	public void setMdiyButtons(String mdiyButtons) {
		this.mdiyButtons = mdiyButtons;
	}

	public String getButtons() {
		return buttons;
	}

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(int solutionId) {
		this.solutionId = solutionId;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getButtonsDict() {
		return buttonsDict;
	}

	public void setButtonsDict(String buttonsDict) {
		this.buttonsDict = buttonsDict;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean delete) {
		isDelete = delete;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public int getSolutionType() {
		return solutionType;
	}

	public void setSolutionType(int solutionType) {
		this.solutionType = solutionType;
	}

	public int getUseCount() {
		return useCount;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getSynctime() {
		return synctime;
	}

	public void setSynctime(String synctime) {
		this.synctime = synctime;
	}

	public String getDeleteAt() {
		return deleteAt;
	}

	public void setDeleteAt(String deleteAt) {
		this.deleteAt = deleteAt;
	}

	public int getIsfrist() {
		return isfrist;
	}

	public void setIsfrist(int isfrist) {
		this.isfrist = isfrist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the first row whose diyDict equals the argument and whose isDelete is false. It
	 * returns null when no row matches, and also when the query throws a DbException, which is
	 * only printed. No ordering is given, so if two live rows match, the one returned depends on
	 * the database's row order.
	 */
	public static LocalSolution getSoulutionByDiydict(String diyDict){
		LocalSolution s = null;
		// The instance returned here is discarded; only the call itself happens, before the static
		// getDaoConfig is read.
		SystemProperty.getInstance();
		DbManager db = x.getDb(SystemProperty.getDaoConfig());
		try {
			s=db.selector(LocalSolution.class)
					.where("diyDict","=",diyDict)
					.and("isDelete","=",false).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Runs the same query as getSoulutionByDiydict but matches on syncId; a null result again
	 * means either no live row or a failed query.
	 */
	public static LocalSolution getSoulutionBySyncId(String syncId){
		LocalSolution s = null;
		SystemProperty.getInstance();
		DbManager db = x.getDb(SystemProperty.getDaoConfig());
		try {
			s=db.selector(LocalSolution.class)
					.where("syncId","=",syncId)
					.and("isDelete","=",false).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return s;
	}

	/*
	 将按键字符串转为JSON字符串
	* */
	public String getButtonJson() {
		// fastjson serializes the String value itself, so the result is a quoted JSON string
		// literal, not a parsed structure. For example, buttons abc gives "abc" with the quotes,
		// inner quotes are escaped, and null buttons gives the text null.
		return JSON.toJSONString(buttons);
	}

	/**
	 * 用服务器数据填充方案的id和按键
	 *
	 * @param data
	 */
	public void fromInnerData(SolutionCustom.InnerData data) {
		// Only id and buttons are copied; name, brand, counts and every other field keep their
		// current values, and the clientId key is not touched.
		this.setId(data.getId());
		this.setButtons(data.getButtons());
	}

	@Override
	public String toString() {
		// The text covers most columns but leaves out syncId, typeName, isStudy, pName and
		// diyDict, so two rows that differ only in those print the same.
		return "{" +
				"clientId=" + clientId +
				", name='" + name + '\'' +
				", pinYin='" + pinYin + '\'' +
				", id=" + id +
				", type=" + type +
				", status=" + status +
				", drawbleId=" + drawbleId +
				", latX=" + latX +
				", latY=" + latY +
				", buttonKey='" + buttonKey + '\'' +
				", buttonValue='" + buttonValue + '\'' +
				", cls=" + cls +
				", mdiyButtons='" + mdiyButtons + '\'' +
				", buttons='" + buttons + '\'' +
				", serverId=" + serverId +
				", solutionId=" + solutionId +
				", brandId=" + brandId +
				", brandName='" + brandName + '\'' +
				", buttonsDict='" + buttonsDict + '\'' +
				", isDelete=" + isDelete +
				", lastUpdated=" + lastUpdated +
				", solutionType=" + solutionType +
				", useCount=" + useCount +
				", praiseCount=" + praiseCount +
				", synctime=" + synctime +
				", deleteAt=" + deleteAt +
				", isfrist=" + isfrist +
				'}';
	}
}
