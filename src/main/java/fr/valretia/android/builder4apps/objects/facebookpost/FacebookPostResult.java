package fr.valretia.android.builder4apps.objects.facebookpost;

import java.util.List;

// Placeholder until the Facebook issue is done.
public class FacebookPostResult {
    private List<FacebookPost> data;
    private Paging paging;

    public List<FacebookPost> getFacebookPostList() { return data; }

    public Paging getPaging() { return paging; }

    public static class Paging {
        private String next;

        public String getNext() { return next; }
    }
}
