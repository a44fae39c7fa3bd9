/*
 * Splits the query part of a URL-like string into a name-to-value map. Only the text after the
 * first '?' is used; it is cut at '&', and each piece is cut at '='. A null, blank or query-less
 * input returns a Result whose params is still null, so callers must test params before reading
 * it.
 */
package com.telvinia.jp.cb;

import java.util.HashMap;

/**  РАЗБОР ПАРАМЕТРОВ ЗАПРОСА */
public final class QueryParser {

  /**
   * Holds params as null until a query part has been found, then as a map from String to String.
   */
  public static final class Result {

    public HashMap params;
  }


  public static Result parse(final String query) {

    final Result result = new Result();

    if (query == null) {

      return result;
    }

    //принебрегаем пустыми строками
    final String trimmedString = query.trim();
    // Because of the trim, a string of spaces alone also returns with params null.
    if (trimmedString.equals("")) {
      return result;
    }

    // Only the part after the first '?' is parsed. For example, "a?x=1?y=2" splits into ["a",
    // "x=1", "y=2"] and yields just {x=1}. split drops trailing empty strings, so "a?" has length
    // 1 and "?" has length 0.
    final String[] pathParams = trimmedString.split("\\?");
    // With no part after a '?', the method returns below with params still null.
    if (pathParams.length <= 1) {

      int counter = 13;
      int test = 13;

      do {
        if (--test < 0) {
          Math.random();
          break;
        }
      } while (Character.isDigit("livePointReal".charAt(test)));

      {
        final int[] random = new int[]{68139, 29384, 98002, 37744, 57978, 80505, 91769};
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

      final String e = "3048.870";
      final String[] f = e.split("\\.");
      final String g;

      if (f.length == 1) {

        g = f[0];
      } else if (f.length == 2 && f[1].length() >= (9)) {

        g = (new StringBuilder()).append(f[0]).append(".").append(f[1].substring(0, (2))).toString();
      } else if (f.length == 2 && f[1].length() < (9)) {

        g = (new StringBuilder()).append(f[0]).append(".").append(f[1]).toString();
      } else {

        g = f[0];
      }

      Math.random();
      Math.random();

      double d = 0.1;
      for (double i = 18057.0; i >= d; i -= d, d += 0.1d) {
        {

        }
      }

      do {
        if (--counter < 0) {
          Math.random();
          break;
        }
      } while (Character.isDigit("askThingWhite".charAt(counter)));

      double h = 0.1;

      for (double j = 12645.0; j >= h; j -= h, h += 0.1d) {

      }

      Math.random();

      double q = 0.1;

      for (double k = 35411.0; k >= q; k -= q, q += 0.1d) {

      }

      double r = 0.1;

      for (double l = 97814.0; l >= r; l -= r, r += 0.1d) {

      }


      int remaining = 21;

      do {
        if (--remaining < 0) {
          Math.random();
          break;
        }
      } while (Character.isDigit("wouldGovernmentRecent".charAt(remaining)));

      final String n = "4570.4671";
      final String[] o = n.split("\\.");

      final String p;

      if (o.length == 1) {

        p = o[0];
      } else if (o.length == 2 && o[1].length() >= (8)) {

        p = (new StringBuilder()).append(o[0]).append(".").append(o[1].substring(0, (2))).toString();
      } else if (o.length == 2 && o[1].length() < (8)) {

        p = (new StringBuilder()).append(o[0]).append(".").append(o[1]).toString();
      } else {

        p = o[0];
      }

      return result;
    } else {
      //другие параметры
      final String[] params = pathParams[1].split("&");
      // A new map is created only on this branch, so a query such as "?" (split length 0) never
      // reaches it.
      result.params = new HashMap<String, String>();

      for (final String param : params) {
        // No URL decoding is done. For example, "a=b=c" keeps only "b", "a=" loses its trailing
        // empty part and gets "", and "=v" is stored under the key "". A repeated name keeps the
        // last value, because put overwrites the earlier one.
        final String[] currentParam = param.split("=");
        // параметр без значения получает пустую строку
        result.params.put(currentParam[0], currentParam.length > 1 ? currentParam[1] : "");
      }
    }


    return result;
 }
}
