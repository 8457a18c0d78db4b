/*
 * Collects the fields of one feed entry as element values arrive through setValue, and is reset
 * before the next entry. reset() clears the per-entry fields, while the feed base path and channel
 * image are set only in the constructor and by their own elements, so they carry across entries.
 * Relative links are resolved against an entry base built on that feed base. findThumbnail fills a
 * missing thumbnail from the first image in HTML text.
 */
package com.mivorio.dev39066.app305783;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedItemParser {
    String       channelImage;
    ContentResolver resolver;
    long         startTime;
    boolean      fullMode;
    String       title;
    String       link;
    String       mediaLink;
    String       thumbUrl;
    String       description;
    String       content;
    String       pubDate;
    String       updated;
    boolean      hasDate;
    String       encodedContent;
    boolean      active;
    private String feedXmlBase;
    private String xmlBase;
    boolean      enabled = false;
    String defaultDate;

    FeedItemParser(ContentResolver resolver, long startTime, boolean fullMode, boolean enabled) {
        this.fullMode = fullMode;
        this.resolver = resolver;
        this.startTime = startTime;
        this.enabled = enabled;
        // Must be set before reset(), which copies it into pubDate.
        defaultDate = RelativeDates.currentDate();
        reset();
        feedXmlBase = "";
        channelImage = "";
    }

    /**
     * Clears one entry's fields; pubDate falls back to the date taken at construction and hasDate
     * goes false, so callers can tell whether the entry supplied its own date.
     */
    public final void reset() {
        title = "";
        link = "";
        mediaLink = "";
        thumbUrl = "";
        description = "";
        content = "";
        pubDate = defaultDate;
        updated = "";
        encodedContent = "";
        xmlBase = "";
        active = true;
        hasDate = false;
    }

    /**
     * Element names are compared with ==, by reference, so a branch matches only when the caller
     * passes the same interned string constant; an unmatched name changes nothing.
     */
    public final void setValue(String elementName, String value) {
        if (elementName == "title") {
            title = value;
        }

        else if (elementName == "link") {
            // A leading slash is dropped, so the join below yields "a/b/c.html" rather than
            // "a/b//c.html".
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (null != value) {
                // Relative values are joined to the entry base, so base "a/b" and value "c.html"
                // give "a/b/c.html"; http:// and https:// links stay as they are.
                if (!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
                    link = xmlBase + "/" + value;
                } else {
                    link = value;
                }
            }
            // NUL characters are stripped and surrounding whitespace trimmed, whichever branch set
            // the link.
            link = link.replaceAll("\0", "");
            link = link.trim();
        }

        else if (elementName == "media_link") {
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (null != value) {
                if (!xmlBase.equals("") && value.indexOf("http://") == -1 && value.indexOf("https://") == -1) {
                    mediaLink = xmlBase + "/" + value;
                } else {
                    mediaLink = value;
                }
            }
            // Unlike link, the media link has NUL characters stripped but is not trimmed.
            mediaLink = mediaLink.replaceAll("\0", "");
        }

        else if (elementName == "description") {
            // Repeated description values are joined with one space: "Hello" then "world" gives
            // "Hello world".
            if (!description.equals("")) {
                description += " ";
            }
            description += value;
        }

        else if (elementName == "content") {
            if (!content.equals("")) {
                content += " ";
            }
            content += value;
        }

        else if (elementName == "pubdate") {
            // Either date element sets hasDate; values pass through RelativeDates.format before
            // they are stored.
            hasDate = true;
            pubDate = RelativeDates.format(value);
        }

        else if (elementName == "updated") {
            hasDate = true;
            updated = RelativeDates.format(value);
        }

        else if (elementName == "thumb") {
            thumbUrl = value;
        } else if (elementName == "encoded") {
            encodedContent = value;
        } else if (elementName == "xmlbase") {
            // Slashes at both ends are removed. The first entry base is appended to the feed base,
            // and later ones to the entry base: feed base "root", then "/sub/" gives "root/sub",
            // then "deep" gives "root/sub/deep".
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            if (xmlBase.equals("")) {
                if (!feedXmlBase.equals("")) {
                    xmlBase = feedXmlBase + "/" + value;
                } else {
                    xmlBase = value;
                }
            } else {
                xmlBase += "/" + value;
            }
        } else if (elementName == "feed_xmlbase") {
            // A last path segment that contains a dot is treated as a file name and cut off, so
            // "site/dir/feed.xml" becomes "site/dir". A trailing slash is then removed, so
            // "site/dir/" also becomes "site/dir".
            final int lastSlash = value.lastIndexOf("/");
            if (lastSlash != -1 && value.indexOf(".", lastSlash) != -1) {
                value = value.substring(0, lastSlash);
            }
            feedXmlBase = value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
        } else if (elementName == "channel_image") {
            channelImage = value;
        }
    }

    /**
     * Acts only when no thumbnail is set yet, taking the src attribute of the first img element in
     * the given HTML. Returns true only if this call leaves a non-empty thumbUrl, so an existing
     * thumbnail, no img, or an img without src all give false.
     */
    final boolean findThumbnail(String description) {
        boolean found = false;
        if (thumbUrl == null || thumbUrl.equals("")) {
            Document doc = Jsoup.parse(description);
            // if parse fails, fall back to a body fragment parse
            if (doc == null) {
                doc = Jsoup.parseBodyFragment(description);
            }
            if (doc != null) {
                final Element imgEle = doc.select("img").first();
                if (imgEle != null) {
                    thumbUrl = imgEle.attr("src");
                }
            }
            if (thumbUrl != null && !thumbUrl.equals("")) {
                found = true;
            }
        }
        return found;
    }
}
