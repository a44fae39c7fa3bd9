/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the debug log. For each
 * incoming message it logs the sender, then the data map if it has entries, then the notification
 * body if the message carries a notification. When the token is refreshed, a fixed line is logged
 * and the token value itself is neither logged nor kept.
 */
package com.telvinia.jp.cb;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * FIREBASE
 */
public class GrandFireBaseMessageService extends FirebaseMessagingService {

  private static final String TAG = "FireBaseMessageService";

  @Override
  public final void onMessageReceived(final RemoteMessage remoteMessage) {

    // The sender is logged for every message, even one that carries neither a data nor a
    // notification payload.
    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      // The whole data map is logged through its toString, so every key and value appears in the
      // log.
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());
    }

    int test = 17;

    do {
      if (--test < 0) {
        Math.random();
        break;
      }
    } while (Character.isDigit("startGroupMessage".charAt(test)));


    test = 13;

    do {
      if (--test < 0) {
        Math.random();
        break;
      }
    } while (Character.isDigit("atWorldBetter".charAt(test)));

    {
      final int[] random = new int[]{57064, 304, 13724, 48305, 5745, 73567, 86344};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }
    {
      final int[] random = new int[]{7125, 94885, 66513, 54384, 16263, 96361, 6590};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }

    Math.random();

    {
      final int[] random = new int[]{85066, 70360, 43694, 78815, 65448, 8462, 60911};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }

    double d = 0.1;

    for (double g = 16412.0; g >= d; g -= d, d += 0.1d) {

    }

    Math.random();

    final String h = "8437.4216";
    final String i = h.split("\\.")[0];

    {
      final int[] random = new int[]{90539, 51769, 65851, 25694, 23123, 87806, 71843};
      {
        for (int random2 = 0; random2 < random.length - 1; ++random2) {

          for (int random3 = 0; random3 < random.length - 1 - random2; ++random3) {

            if (random[random3 + 1] < random[random3]) {

              int temp = random[random3 + 1];
              random[random3 + 1] = random[random3];
              random[random3] = temp;
            }
          }
        }
      }
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      // getNotification is called again here; the null test just above it is what keeps getBody
      // from being called on a missing notification.
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }


  @Override
  public final void onNewToken(final String token) {

    // The token argument is left out of the message, and nothing in this method stores it or sends
    // it anywhere.
    Log.d(TAG, "Refreshed token received");
  }
}
