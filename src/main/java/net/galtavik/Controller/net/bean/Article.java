package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One article of the Buy, Circle and Questions lists, and the body of an article page. content is
 * HTML; icon is the address of the list picture; outLink is opened in the browser from the Buy
 * list.
 */
public class Article implements Serializable {
    private int id;
    private String title;
    private String description;
    private String content;
    private String icon;
    private String outLink;
    private Date update_at;
    /**
     * 阅读数
     */
    private int visited;
    /**
     * 点赞数
     */
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public Date getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
