/*
 * open takes the first ¥…¥ command from the clipboard, decodes it into a ShareShopEntity and
 * starts one of three detail requests chosen by its type. Each request replies through an
 * HttpSubscriber, whose onSuccess gathers the id, image, name and price that show passes to
 * ShareShopDialog. A failure at any step ends quietly, with no dialog.
 */
package com.sylara.xlh.business.util;

import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.sylara.xlh.business.entities.GroupBookingDetialEntity;
import com.sylara.xlh.business.entities.SecondSellDetialEntity;
import com.sylara.xlh.business.entities.ShareShopEntity;
import com.sylara.xlh.business.entities.StoreDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.ShareShopDialog;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The way back of a share command: the goods, seckill and group details screens share a link
 * carrying "¥" + Base64(JSON ShareShopEntity) + "¥". When such text is on the clipboard as the app
 * comes to the front, the clipboard is cleared, the item is loaded by its type (1 goods, 2 seckill,
 * 3 group, as ShareShopDialog reads them) and ShareShopDialog shows it.
 */
public class ShareCommandUtil {

    /**
     * Only Base64 characters may sit between the two ¥ signs; text around them is ignored, and
     * find uses the first such pair.
     */
    private static final Pattern COMMAND = Pattern.compile("¥([A-Za-z0-9+/=]+)¥");

    public static void open(final FragmentActivity activity) {
        Matcher matcher = COMMAND.matcher(ClipBoardUtil.paste());
        if (!matcher.find()) {
            return;
        }
        // The clipboard is cleared before decoding, so a command that fails to decode is not
        // matched again on the next call either.
        ClipBoardUtil.clear();
        final ShareShopEntity command;
        try {
            command = JSON.parseObject(new String(Base64.decode(matcher.group(1), Base64.DEFAULT),
                    StandardCharsets.UTF_8), ShareShopEntity.class);
        } catch (RuntimeException e) {
            return;
        }
        // Without a goodsId there is nothing to request.
        if (command == null || command.goodsId == null) {
            return;
        }
        final String id = command.goodsId;
        // Any type other than 1, 2 or 3 falls to default and does nothing.
        switch (command.type) {
            case 1:
                StoreRequest.details(activity, id).compose(DoTransform.<StoreDetailsEntity>applyScheduler(activity, false))
                        .subscribe(new HttpSubscriber<StoreDetailsEntity>(activity) {
                            @Override
                            protected void onSuccess(StoreDetailsEntity entity) {
                                StoreDetailsEntity.GoodsInfoBean info = entity.getGoods_info();
                                // Goods details keep their fields under goods_info, and the shown
                                // price is the shop price.
                                show(activity, id, info.getOriginal_img(), info.getGoods_name(), info.getShop_price(), 1);
                            }

                            // A failed load shows no dialog and no message.
                            @Override
                            protected void onFail(String message) {
                            }
                        });
                break;
            case 2:
                StoreRequest.secondSellDetails(activity, id).compose(DoTransform.<SecondSellDetialEntity>applyScheduler(activity, false))
                        .subscribe(new HttpSubscriber<SecondSellDetialEntity>(activity) {
                            @Override
                            protected void onSuccess(SecondSellDetialEntity entity) {
                                show(activity, id, entity.data.image, entity.data.name, entity.data.price, 2);
                            }

                            @Override
                            protected void onFail(String message) {
                            }
                        });
                break;
            case 3:
                StoreRequest.groupBookingdetails(activity, id).compose(DoTransform.<GroupBookingDetialEntity>applyScheduler(activity, false))
                        .subscribe(new HttpSubscriber<GroupBookingDetialEntity>(activity) {
                            @Override
                            protected void onSuccess(GroupBookingDetialEntity entity) {
                                // Group items show the group price rather than a plain price.
                                show(activity, id, entity.data.image, entity.data.name, entity.data.group_work_price, 3);
                            }

                            @Override
                            protected void onFail(String message) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    private static void show(FragmentActivity activity, String id, String image, String name, String price, int type) {
        // The reply arrives later, and a dialog shown on a finishing activity can fail to attach
        // its window, so it is skipped.
        if (!activity.isFinishing()) {
            new ShareShopDialog(activity, id, image, name, price, type).show();
        }
    }
}
