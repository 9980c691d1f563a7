/*
 * Opens the remaining screens and checks what they show: the recommend-to-friends page with its
 * title and a QR image pointed at the local H5 server, two activities that only need to inflate
 * their layouts, and a module fetched through GetPluginList, mapped to a PluginModel and bound
 * onto a PluginItemBinding.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.app.lookforher_h5.main.presentation.PluginItemBinding;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.PluginEntity;
import com.jc.android.lookforher_h5.main.domain.interactor.GetPluginList;
import com.jc.android.lookforher_h5.main.presentation.mapper.PluginModelDataMapper;
import com.jc.android.lookforher_h5.main.presentation.model.PluginModel;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MaintainListActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.RecommendToFriends;
import com.jc.android.lookforher_h5.main.presentation.view.activity.XXXActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void recommendToFriendsShowsTheH5ServersQrImage() throws Exception {
        RecommendToFriends recommend = Robolectric.buildActivity(RecommendToFriends.class).setup().get();
        assertEquals("推荐[找她]给好友", ((TextView) recommend.findViewById(R.id.title)).getText().toString());
        com.facebook.drawee.view.SimpleDraweeView qr = recommend.findViewById(R.id.qr_code_iv);
        // The controller's string form is searched for the image URL, and the message prints that
        // string when it is missing.
        assertTrue(String.valueOf(qr.getController()), String.valueOf(qr.getController()).contains("http://127.0.0.1:9380/ztapp/ztappnew.png"));
        // The same image, fetched by path from the test host, must really be a PNG, whose
        // signature bytes contain the letters PNG.
        assertTrue(host.get("../ztapp/ztappnew.png").contains("PNG"));
    }

    @Test
    public void theRemainingScreensOpenWithTheirLayouts() {
        // MaintainListActivity is only checked to get through setup() with a decor view.
        assertNotNull(Robolectric.buildActivity(MaintainListActivity.class).setup().get().getWindow().getDecorView());
        XXXActivity xxx = Robolectric.buildActivity(XXXActivity.class).setup().get();
        assertNotNull(xxx.findViewById(R.id.showIv));
    }

    @Test
    public void aModuleOfTheServerIsBoundOntoItsItem() throws Exception {
        List<PluginEntity> modules = new ArrayList<>();
        // onNext fills modules, which the wait below polls; the mapper then takes the first entity
        // the server returned.
        new GetPluginList(App.context()).execute(new ProcessErrorSubscriber<List<PluginEntity>>() {
            @Override
            public void onNext(List<PluginEntity> list) {
                modules.addAll(list);
            }
        });
        Host.await(() -> !modules.isEmpty());
        PluginModel model = new PluginModelDataMapper().transformCollection(modules).get(0);

        PluginItemBinding item = PluginItemBinding.inflate(LayoutInflater.from(App.context()));
        item.setModel(model);
        // Data binding applies setModel() lazily, so the pending bindings are executed before the
        // views are read.
        item.executePendingBindings();

        // The first TextView of the item carries the module's name, and its image view the
        // module's icon URL.
        assertEquals("养护", Host.find(item.getRoot(), TextView.class, 0).getText().toString());
        assertTrue(String.valueOf(item.pluginImageView.getController()).contains("http://127.0.0.1:9380/ztapp/img/module.png"));
    }
}
