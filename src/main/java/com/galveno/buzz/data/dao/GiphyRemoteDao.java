/*
 * Wraps the Giphy SDK client in one lazily created instance and issues search, trending,
 * translate, random, lookup, category and suggestion requests, using LIMIT as the page size where
 * a size is passed. Only searchGif and trendingGif hand results to a CompletionHandler from the
 * caller; each other method logs the ids, category names or terms it receives, or "No results
 * found" when the response has no data. The language passed to language-aware calls is worked out
 * once in the constructor from the device locale.
 */
package com.galveno.buzz.data.dao;

import java.util.Map;
import com.giphy.sdk.core.threading.ApiTask;
import com.giphy.sdk.core.network.response.GenericResponse;
import com.giphy.sdk.core.network.engine.DefaultNetworkSession;
import android.net.Uri;
import android.content.Context;
import android.util.Log;

import com.giphy.sdk.core.models.Category;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.TermSuggestion;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.response.ListCategoryResponse;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.core.network.response.ListTermSuggestionResponse;
import com.giphy.sdk.core.network.response.MediaResponse;

import java.util.List;
import java.util.Locale;

public class GiphyRemoteDao {
    private Context mContext;
    /**
     * Stays null when the locale has no matching LangType, and then null is passed as the
     * language.
     */
    private LangType langType = null;
    private GPHApi client;
    /**
     * volatile so that the unlocked first check in getSingletonInstance sees a fully built
     * instance published by another thread.
     */
    private static volatile GiphyRemoteDao singletonInstance;
    /**
     * Page size shared by search, trending and category requests, so a second page of results
     * starts at offset 15.
     */
    public static final int LIMIT = 15;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it stops two threads that both saw null from building two clients. The context
     * from the first call is kept.
     */
    public static GiphyRemoteDao getSingletonInstance(Context context) {
        if (singletonInstance == null) {
            synchronized (GiphyRemoteDao.class) {
                if(singletonInstance == null) {
                    singletonInstance = new GiphyRemoteDao(context);
                }
            }
        }
        return singletonInstance;
    }

    private GiphyRemoteDao(Context context) {
        this.mContext = context;
        // Every request the client builds goes through this session's override, so the server can
        // be changed without touching the request paths.
        client = new GPHApiClient("YOUR_GIPHY_API_KEY", new DefaultNetworkSession() {
            @Override
            public <T extends GenericResponse> ApiTask<T> queryStringConnection(Uri serverUrl, String path, String method,
                    Class<T> responseClass, Map<String, String> queryStrings, Map<String, String> headers) {
                // The Giphy server is a setting.
                Uri server = Uri.parse(System.getProperty("giphy.server.url", serverUrl.toString()));
                // When the giphy.server.url system property is unset, the server Uri chosen by the
                // SDK is used unchanged; path, method, query strings and headers pass through
                // untouched either way.
                return super.queryStringConnection(server, path, method, responseClass, queryStrings, headers);
            }
        });
        try {
            // The English display name of the default language is lower-cased and looked up as a
            // LangType constant name, so a French locale gives "french"; if no constant has that
            // name, valueOf throws IllegalArgumentException, which is caught here.
            langType = LangType.valueOf(Locale.getDefault().getDisplayLanguage(Locale.US).toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's handler goes straight to the SDK, so the caller gets both the result and any
     * error for this page of LIMIT GIFs starting at offset.
     */
    public void searchGif(String keyword, int offset, final CompletionHandler<ListMediaResponse> completionHandler) {
        client.search(keyword, MediaType.gif,
                LIMIT, offset,
                null, langType, completionHandler);
    }

    /**
     * Sticker variant of the search; results are only logged under the "giphyDao" tag, and the
     * error argument is never read, so a failed call with a null result logs nothing.
     */
    public void searchGifSticker(String keyword, int offset) {
        client.search(keyword, MediaType.sticker,
                LIMIT, offset,
                null, langType, new CompletionHandler<ListMediaResponse>() {
                    @Override
                    public void onComplete(ListMediaResponse result, Throwable e) {
                        if (result != null) {
                            if (result.getData() != null) {
                                for (Media media : result.getData()) {
                                    Log.i("giphyDao", media.getId());
                                }
                            } else {
                                Log.e("giphy error", "No results found");
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of trending GIFs from offset and delivers it to the caller's handler.
     */
    public void trendingGif(int offset, final CompletionHandler<ListMediaResponse> completionHandler) {
        client.trending(MediaType.gif, LIMIT, offset, null, completionHandler);
    }

    /**
     * Logs the ids of one page of trending stickers; nothing is returned to the caller.
     */
    public void trendingSticker(int offset) {
        client.trending(MediaType.sticker, LIMIT, offset, null, new CompletionHandler<ListMediaResponse>() {
            @Override
            public void onComplete(ListMediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (Media media : result.getData()) {
                            Log.v("giphy", media.getId());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }


    /**
     * Asks the translate endpoint for the single GIF it picks for the term and logs that GIF's id.
     */
    public void translateGif(String term) {
        client.translate(term, MediaType.gif,
                null, langType, new CompletionHandler<MediaResponse>() {
                    @Override
                    public void onComplete(MediaResponse result, Throwable e) {
                        if (result != null) {
                            if (result.getData() != null) {
                                Log.v("giphy", result.getData().getId());
                            } else {
                                Log.e("giphy error", "No results found");
                            }
                        }
                    }
                });
    }

    /**
     * Same as translateGif but asks for a sticker.
     */
    public void translateSticker(String term) {
        client.translate(term, MediaType.sticker,
                null, langType, new CompletionHandler<MediaResponse>() {
                    @Override
                    public void onComplete(MediaResponse result, Throwable e) {
                        if (result != null) {
                            if (result.getData() != null) {
                                Log.v("giphy", result.getData().getId());
                            } else {
                                Log.e("giphy error", "No results found");
                            }
                        }
                    }
                });
    }

    /**
     * Logs the id of one random GIF for the tag; a null result or an error logs nothing.
     */
    public void randomGif(String tag) {
        client.random(tag, MediaType.gif, null, new CompletionHandler<MediaResponse>() {
            @Override
            public void onComplete(MediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        Log.v("giphy", result.getData().getId());
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Sticker variant of randomGif, logged the same way.
     */
    public void randomSticker(String tag) {
        client.random(tag, MediaType.sticker, null, new CompletionHandler<MediaResponse>() {
            @Override
            public void onComplete(MediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        Log.v("giphy", result.getData().getId());
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Looks up one GIF by its id and logs the id the response carries.
     */
    public void getByGifId(String gifId) {
        client.gifById(gifId, new CompletionHandler<MediaResponse>() {
            @Override
            public void onComplete(MediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        Log.v("giphy", result.getData().getId());
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Batch lookup that logs each returned id in the order the response lists them.
     */
    public void getByGifIds(List<String> ids) {
        client.gifsByIds(ids, new CompletionHandler<ListMediaResponse>() {
            @Override
            public void onComplete(ListMediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (Media media : result.getData()) {
                            Log.v("giphy", media.getId());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Logs the names of up to LIMIT GIF categories.
     */
    public void getGifCategories() {
        client.categoriesForGifs(LIMIT, null, null, new CompletionHandler<ListCategoryResponse>() {
            @Override
            public void onComplete(ListCategoryResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (Category category : result.getData()) {
                            Log.v("giphy", category.getName());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Logs the names of up to LIMIT sub-categories under parentId.
     */
    public void getGifSubCategories(String parentId) {
        client.subCategoriesForGifs(parentId, LIMIT, null, null, new CompletionHandler<ListCategoryResponse>() {
            @Override
            public void onComplete(ListCategoryResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (Category category : result.getData()) {
                            Log.v("giphy", category.getName());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    public void getGifBySpecCategory(String categoryId, String subCategoryId) {
        // The offset is fixed at 0, so only the first LIMIT GIFs of the category are requested and
        // logged.
        client.gifsByCategory(categoryId, subCategoryId, LIMIT, 0, null, langType, new CompletionHandler<ListMediaResponse>() {
            @Override
            public void onComplete(ListMediaResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (Media media : result.getData()) {
                            Log.v("giphy", media.getId());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }

    /**
     * Logs each term suggestion returned for the given term.
     */
    public void getSuggestionsGif(String term) {
        client.termSuggestions(term, new CompletionHandler<ListTermSuggestionResponse>() {
            @Override
            public void onComplete(ListTermSuggestionResponse result, Throwable e) {
                if (result != null) {
                    if (result.getData() != null) {
                        for (TermSuggestion termSuggestion : result.getData()) {
                            Log.v("giphy", termSuggestion.getTerm());
                        }
                    } else {
                        Log.e("giphy error", "No results found");
                    }
                }
            }
        });
    }
}
