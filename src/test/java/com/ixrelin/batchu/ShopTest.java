/*
 * Tests the avatar shop opened from the profile. openShop scrolls the grid to its end until the
 * shop reports no more items. choose taps a grid cell and returns the confirm dialog, and pixel
 * samples an image so a test can wait for the bought avatar to show. Prices and balances are
 * checked both on screen and on the server.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelin.batchu.vo.SettingsStore;

import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShopTest extends ChallengeHost {

    private static ShopActivity openShop(String name) {
        ProfileActivity profile = profile(name);
        profile.buyAvatar(null);
        ShopActivity shop = next(profile, ShopActivity.class);
        settle();
        // Selecting the last cell asks for the next page; up to five rounds are tried, and the
        // assert fails if pages are still coming after that.
        for (int i = 0; i < 5 && !shop.noMoreItems; i++) {
            shop.gridView.setSelection(shop.gridView.getAdapter().getCount() - 1);
            settle();
        }
        assertTrue(shop.noMoreItems);
        return shop;
    }

    private static int pixel(ImageView view) {
        Drawable d = view.getDrawable();
        // Samples the pixel at (1, 1); anything but a BitmapDrawable gives 0, so a wait on it
        // keeps going until a bitmap is set.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    private static AlertDialog choose(ShopActivity shop, int position) {
        GridView grid = shop.gridView;
        // The position also serves as the row id; the confirm is read back as the latest
        // AlertDialog shown.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void buyingAnAvatarPaysItsPriceAndWearsIt() throws Exception {
        String name = newPlayer(1000);
        ShopActivity shop = openShop(name);
        // Ten avatars in all, the last priced 550; the second costs 150, so buying it takes 1000
        // to 850 and the player wears avatar2.
        assertEquals(10, shop.gridView.getAdapter().getCount());
        assertEquals("$ 550", ((TextView) shop.gridView.getChildAt(9).findViewById(R.id.price)).getText().toString());
        AlertDialog confirm = choose(shop, 1);
        assertEquals("Bạn có muốn mua avatar này với giá 150 Xu?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Mua avatar thành công", alert());
        assertEquals(850, server.balanceOf(name));
        assertEquals("850", text(shop, R.id.lblHeaderMoney));
        assertEquals(server.baseUrl().replace("/api", "/img/avatar2.png"), SettingsStore.getAvatar(shop));
        // The bought image is fetched from the server and compared with the header avatar by one
        // pixel, waiting because the header image loads in the background.
        Bitmap bought = BitmapFactory.decodeStream(new URL(SettingsStore.getAvatar(shop)).openStream());
        waitFor(() -> pixel(shop.findViewById(R.id.imgHeaderAvatar)) == bought.getPixel(1, 1));
    }

    @Test
    public void tooLittleMoneyShowsTheServersMessage() {
        // With only 120 the server refuses the 150 avatar: its message is shown, the balance stays
        // at 120 and the default avatar is kept.
        String name = newPlayer(120);
        ShopActivity shop = openShop(name);
        choose(shop, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Bạn không đủ xu để mua avatar này", alert());
        assertEquals(120, server.balanceOf(name));
        assertEquals(server.baseUrl().replace("/api", "/img/avatar0.png"), SettingsStore.getAvatar(shop));
    }

    @Test
    public void aPageStillLoadingIsAskedForOnce() {
        ProfileActivity profile = profile(newPlayer(1000));
        // holdRequests queues network calls instead of running them; after running the first
        // page's request, two layouts must queue just one more request, for page 2, and not one
        // per layout.
        List<Runnable> requests = holdRequests();
        profile.buyAvatar(null);
        ShopActivity shop = next(profile, ShopActivity.class);
        requests.remove(0).run();
        relayout(shop.gridView);
        relayout(shop.gridView);
        assertEquals(1, requests.size());
        assertEquals(2, shop.page);
    }
}
