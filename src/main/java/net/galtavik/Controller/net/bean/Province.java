/*
 * Area list response parsed by JsonResponseParser. It adds a Data list of InnerData to what
 * Success provides. Each InnerData declares nothing itself and gets every property from Pinyin.
 * Both Province and InnerData are Serializable.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class Province extends Success implements Serializable {


    /**
     * Data : [{"AreaCode":"010000","AreaName":"北京市","JianPin":"BJS","QuanPin":"beijingshi"},{"AreaCode":"110000","AreaName":"市辖区","JianPin":"SXQ","QuanPin":"shixiaqu"},{"AreaCode":"150000","AreaName":"东城区","JianPin":"DCQ","QuanPin":"dongchengqu"},{"AreaCode":"170000","AreaName":"西城区","JianPin":"XCQ","QuanPin":"xichengqu"},{"AreaCode":"200000","AreaName":"朝阳区","JianPin":"CYQ","QuanPin":"chaoyangqu"},{"AreaCode":"220000","AreaName":"丰台区","JianPin":"FTQ","QuanPin":"fengtaiqu"},{"AreaCode":"230000","AreaName":"石景山区","JianPin":"SJSQ","QuanPin":"shijingshanqu"},{"AreaCode":"250000","AreaName":"海淀区","JianPin":"HDQ","QuanPin":"haidianqu"},{"AreaCode":"260000","AreaName":"门头沟区","JianPin":"MTGQ","QuanPin":"mentougouqu"},{"AreaCode":"270000","AreaName":"房山区","JianPin":"FSQ","QuanPin":"fangshanqu"},{"AreaCode":"280000","AreaName":"通州区","JianPin":"TZQ","QuanPin":"tongzhouqu"},{"AreaCode":"300000","AreaName":"顺义区","JianPin":"SYQ","QuanPin":"shunyiqu"},{"AreaCode":"310000","AreaName":"昌平区","JianPin":"CPQ","QuanPin":"changpingqu"},{"AreaCode":"320000","AreaName":"大兴区","JianPin":"DXQ","QuanPin":"daxingqu"},{"AreaCode":"330000","AreaName":"怀柔区","JianPin":"HRQ","QuanPin":"huairouqu"},{"AreaCode":"340000","AreaName":"平谷区","JianPin":"PGQ","QuanPin":"pingguqu"},{"AreaCode":"351000","AreaName":"密云县","JianPin":"MYX","QuanPin":"miyunxian"},{"AreaCode":"361000","AreaName":"延庆县","JianPin":"YQX","QuanPin":"yanqingxian"}]
     * Success : true
     * ErrorCode : 0
     * Description : null
     */

    private List<InnerData> Data;

    /**
     * Returns the stored list itself, so changes a caller makes show up in this response.
     */
    public List<InnerData> getData() {
        return Data;
    }

    public void setData(List<InnerData> data) {
        Data = data;
    }

    /**
     * As an inner class, each element is tied to an enclosing Province instance, and serializing
     * one element also writes that Province.
     */
    public class InnerData extends Pinyin implements Serializable {
        /**
         * AreaCode : 010000
         * AreaName : 北京市
         * JianPin : BJS
         * QuanPin : beijingshi
         */
    }
}
